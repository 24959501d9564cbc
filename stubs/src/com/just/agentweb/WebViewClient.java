/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb): the platform WebViewClient under
 * AgentWeb's name. Not the real library.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
