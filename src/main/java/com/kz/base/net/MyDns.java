/*
 * Serves as OkHttp's Dns, resolving host names through InetAddress.getAllByName and reordering the
 * result so IPv4 addresses come first.
 */
package com.kz.base.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义DNS 解析地址
 */
public class MyDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> addRes = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                // IPv4 地址优先
                if (address instanceof Inet4Address) {
                    // Each IPv4 address is inserted at the front, so IPv4 order is reversed: v4a,
                    // v6, v4b becomes v4b, v4a, v6.
                    addRes.add(0,address);
                }else {
                    addRes.add(address);
                }
            }
            return addRes;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
