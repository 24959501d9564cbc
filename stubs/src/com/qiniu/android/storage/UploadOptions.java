/*
 * Stand-in for the Qiniu SDK's UploadOptions (com.qiniu.android.storage): the project passes
 * null, so it carries nothing. Not the real library.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
