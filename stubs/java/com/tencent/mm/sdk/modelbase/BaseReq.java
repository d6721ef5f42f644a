// Stand-in for the WeChat SDK (old com.tencent.mm.sdk package, not served): base of a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
