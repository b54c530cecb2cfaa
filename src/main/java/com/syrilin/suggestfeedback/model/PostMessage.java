package com.syrilin.suggestfeedback.model;

/**
 * 提交留言的应答：ret为200表示成功，area为服务端按来源给出的地区
 */
public class PostMessage {

    private int ret;
    private String area;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
