package cn.welravia.contacts.base;

/**
 * 通讯录二级页面（搜索、组织架构、个人信息）的基类，沿用BaseFragmentActivity的全部功能
 */
public abstract class BaseContactsActivity extends BaseFragmentActivity {
}
