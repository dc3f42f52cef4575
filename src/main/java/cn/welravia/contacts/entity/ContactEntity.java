package cn.welravia.contacts.entity;

import java.io.Serializable;

/**
 * Serializable data holder for one contact. ContactMgr copies it field by field to and from
 * ContactModelEntity.
 */
public class ContactEntity implements Serializable {

	/**
	 * Keep this at 1 so instances serialized earlier still deserialize. A changed value makes them
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	

	/**
	 * Kept as text and not parsed here.
	 */
	private String age;

	/**
	 * 单位id
	 */
	private String departmentId;

	/**
	 * 单位
	 */
	private String departmentName;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * 员工ID (必选)
	 */
	private String employeeId;

	/**
	 * Text flag copied verbatim by ContactMgr, separate from the boolean isSelected.
	 */
	private String isCheck;

	/**
	 * 岗位
	 */
	private String job;

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 手机号码
	 */
	private String mobilePhone;

	/**
	 * 名字 (必选)
	 */
	private String name;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 登陆权限
	 */
	private String permitLogin;

	/**
	 * 纳入云呼中心查看权限
	 */
	private String permitSwitchboard;

	/**
	 * 个人查看权限
	 */
	private String permitView;

	/**
	 * 工作电话
	 */
	private String phone;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 当前记录是否选中
	 */
	public boolean isSelected = false;

	/**
	 * Public, so it can be written without the setter. ContactMgr's conversion always sets it to
	 * null.
	 */
	public String userNamePinyin;

	/**
	 * @return the age
	 */
	public String getAge() {
		return age;
	}

	/**
	 * @return the departmentId
	 */
	public String getDepartmentId() {
		return departmentId;
	}

	/**
	 * @return the departmentName
	 */
	public String getDepartmentName() {
		return departmentName;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the employeeId
	 */
	public String getEmployeeId() {
		return employeeId;
	}

	/**
	 * @return the isCheck
	 */
	public String getIsCheck() {
		return isCheck;
	}

	/**
	 * @return the job
	 */
	public String getJob() {
		return job;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @return the mobilePhone
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the permitLogin
	 */
	public String getPermitLogin() {
		return permitLogin;
	}

	/**
	 * @return the permitSwitchboard
	 */
	public String getPermitSwitchboard() {
		return permitSwitchboard;
	}

	/**
	 * @return the permitView
	 */
	public String getPermitView() {
		return permitView;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		// Stays null after conversion from a model, since ContactMgr never copies sex.
		return sex;
	}

	/**
	 * @return the userNamePinyin
	 */
	public String getUserNamePinyin() {
		return userNamePinyin;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		// Defaults to false. Conversion from a model sets it true only when the model's value is
		// "true" in any letter case.
		return isSelected;
	}

	/**
	 * @param age
	 *            the age to set
	 */
	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * @param departmentId
	 *            the departmentId to set
	 */
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * @param departmentName
	 *            the departmentName to set
	 */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param employeeId
	 *            the employeeId to set
	 */
	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	/**
	 * @param isCheck
	 *            the isCheck to set
	 */
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * @param job
	 *            the job to set
	 */
	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @param mobilePhone
	 *            the mobilePhone to set
	 */
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param permitLogin
	 *            the permitLogin to set
	 */
	public void setPermitLogin(String permitLogin) {
		this.permitLogin = permitLogin;
	}

	/**
	 * @param permitSwitchboard
	 *            the permitSwitchboard to set
	 */
	public void setPermitSwitchboard(String permitSwitchboard) {
		this.permitSwitchboard = permitSwitchboard;
	}

	/**
	 * @param permitView
	 *            the permitView to set
	 */
	public void setPermitView(String permitView) {
		this.permitView = permitView;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param userNamePinyin
	 *            the userNamePinyin to set
	 */
	public void setUserNamePinyin(String userNamePinyin) {
		this.userNamePinyin = userNamePinyin;
	}

}
