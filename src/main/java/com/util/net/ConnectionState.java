package com.util.net;

import java.io.Serializable;

/**
 * 连接状态类
 */
public final class ConnectionState implements Serializable {

    /**
     * Both flags default to false. This class has no setters for them.
     */
    private boolean enabled; // 是否可以通

    private boolean valid; // 是否有效

    /**
     * 获取是否可以通
     * 
     * @return 是否可以通信
     */
    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * 获取是否有效
     * 
     * @return 有效
     */
    public final boolean getValid() {
        return valid;
    }

}
