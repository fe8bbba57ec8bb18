package com.sysato.kankan.activity.myqianxun;

/**
 * 排序的菜单监听。
 */
public interface SortListener {

  /**
   * 当菜单被点击时执行。
   *
   * @param sortType 排序方式。
   */
  void onSortSelected(int sortType);
}
