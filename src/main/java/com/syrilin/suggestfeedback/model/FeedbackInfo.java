package com.syrilin.suggestfeedback.model;

import java.util.ArrayList;

/**
 * 留言列表的应答：ret为200表示成功，nextindex为下一页起始位置（0表示没有更多）
 */
public class FeedbackInfo {

    private int ret;
    private int nextindex;
    public ArrayList<FeedbackDetail> list = new ArrayList<FeedbackDetail>();

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getNextindex() {
        return nextindex;
    }

    public void setNextindex(int nextindex) {
        this.nextindex = nextindex;
    }
}
