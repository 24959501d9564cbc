package com.cyvaza.sdk;

import java.util.HashMap;

/**
 * 请求参数
 */
public class ParamMap extends HashMap<String, Object> {
}
