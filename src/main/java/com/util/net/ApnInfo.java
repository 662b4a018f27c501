package com.util.net;

/**
 * apn信息
 */
public final class ApnInfo {


    String name;//apn name
    String apn;//apn
    String id;//id
    int port;//端口
    long proxyAddress;//proxyAddress
    String proxy;//proxy

    /**
     * constructor
     * 
     * @param name
     *           name
     * @param apn
     *           apn
     * @param id
     *           id
     * @param ip
     *           ip
     * @param port
     *           port
     * @param proxy
     *           proxy
     */
    public ApnInfo(String name, String apn, String id, long ip, int port, String proxy) {
        this.name = name;
        this.apn = apn;
        this.id = id;
        this.port = port;
        // The proxy address is stored as a packed IPv4 long, or 0 when it could not be parsed.
        this.proxyAddress = ip;
        this.proxy = proxy;
    }



    /**
     * @return the proxy
     */
    public final String getProxy() {
        // Never returns null. A null proxy gives "" and surrounding whitespace is trimmed.
        return proxy==null?"":proxy.trim();
    }



    /**
     * @return the port
     */
    public final int getPort() {
        return port;
    }

}
