/*
 * List item model for a multi-type adapter: getItemType reports viewType so the adapter can pick a
 * layout, and the COMMON_VIEW_TYPE constants are ready-made values for it. It also carries a
 * selection flag and the item's index in its list. All three fields travel through Parcelable in
 * the fixed order viewType, isCheck, indexOfList, and the Parcel constructor must read them back
 * in that same order.
 */
package com.milavia.mall.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 封装最常用变量
 *
 */
public class BaseBean implements MultiItemEntity, Parcelable {

  public static final int COMMON_VIEW_TYPE_0 = 0;
  public static final int COMMON_VIEW_TYPE_1 = 1;
  public static final int COMMON_VIEW_TYPE_2 = 2;
  public static final int COMMON_VIEW_TYPE_3 = 3;
  public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
    @Override
    public BaseBean createFromParcel(Parcel in) {
      return new BaseBean(in);
    }

    @Override
    public BaseBean[] newArray(int size) {
      return new BaseBean[size];
    }
  };
  public boolean isCheck = false;

  protected int viewType;
  private int indexOfList;


  public BaseBean() {

  }

  public BaseBean(int viewType) {
    this.viewType = viewType;
  }

  protected BaseBean(Parcel in) {
    viewType = in.readInt();
    // The flag is stored as one byte, 1 for true and 0 for false, matching writeToParcel.
    isCheck = in.readByte() != 0;
    indexOfList = in.readInt();
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  @Override
  public int getItemType() {
    return viewType;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setCheck(boolean check) {
    isCheck = check;
  }

  /**
   * Toggles the selection; for example, false becomes true.
   */
  public void setAutoCheck() {
    setCheck(!isCheck);
  }

  public int getIndexOfList() {
    return indexOfList;
  }

  public void setIndexOfList(int indexOfList) {
    this.indexOfList = indexOfList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(viewType);
    dest.writeByte((byte) (isCheck ? 1 : 0));
    dest.writeInt(indexOfList);
  }

}
