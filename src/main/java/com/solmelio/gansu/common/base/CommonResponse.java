package com.solmelio.gansu.common.base;

public class CommonResponse {

    public boolean _success;

    public Object data;

    public void set_success(boolean _success) {
        this._success = _success;
    }
}
