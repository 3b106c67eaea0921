package com.gx.lyf.event;

/**
 * EventBus event on login state change: isOutLogin is true after logout or kick-out, false after
 * login.
 */
public class NoLoginBean {
    public boolean isOutLogin;

    public NoLoginBean(boolean isOutLogin) {
        this.isOutLogin = isOutLogin;
    }
}
