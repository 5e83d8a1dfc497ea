/*
 * Holds paging state from a response's pageData: current page, page size, total items and total
 * pages. parse and copy fill it, and toJSONObject serializes it. hasNext, isFirstPage and
 * getNextPageNo derive navigation from pageNo and sumPage.
 */
package com.milavia.mall.common.network.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 分页对象
 */

public class PaginationBean {

    private int pageNo;
    private int pageSize;
    private int sumNum;
    private int sumPage;

    /**
     * getIntValue gives 0 for a missing key, so absent fields reset to 0 instead of keeping
     * earlier values.
     */
    public void parse(JSONObject object) {
        setPageNo(object.getIntValue("pageNo"));
        setSumPage(object.getIntValue("sumPage"));
        setSumNum(object.getIntValue("sumNum"));
        setPageSize(object.getIntValue("pageSize"));
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }


    public JSONObject toJSONObject() {
        JSONObject jsonObject =  new JSONObject();
        jsonObject.put("sumPage",sumPage);
        jsonObject.put("sumNum",sumNum);
        jsonObject.put("pageNo",pageNo);
        jsonObject.put("pageSize",pageSize);
        return jsonObject;
    }

    /**
     * Page 2 of 3 has a next page, but page 3 of 3 does not; with sumPage 0 and pageNo 0 the
     * result is false.
     */
    public boolean hasNext() {
        return pageNo < sumPage;
    }

    /**
     * Page 0 counts as first too, covering a bean whose page number was never set.
     */
    public boolean isFirstPage() {
        return pageNo == 1 || pageNo == 0;
    }

    /**
     * Preset used by ResponseResultBean: page 1 with one item and sumPage left at 0, so hasNext
     * stays false until real pageData is parsed.
     */
    public PaginationBean simulation() {
        setPageNo(1);
        setSumNum(1);
        return this;
    }

    /**
     * A null source leaves every field unchanged.
     */
    public void copy(PaginationBean paginationBean) {
        if (paginationBean != null) {
            setPageNo(paginationBean.getPageNo());
            setSumPage(paginationBean.getSumPage());
            setSumNum(paginationBean.getSumNum());
            setPageSize(paginationBean.getPageSize());
        }
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSumPage() {
        return sumPage;
    }

    public int getSumNum() {
        return sumNum;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getNextPageNo() {
        return pageNo + 1;
    }

    public int getPageSize() {
        return pageSize;
    }
}
