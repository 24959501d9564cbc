/*
 * Empty class with no members; only its type distinguishes it.
 */
package com.kz.taozizhuan.event;

public class ShowHomeDialogEvent {
}
