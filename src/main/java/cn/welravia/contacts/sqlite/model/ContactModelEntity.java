/*
 * ORMLite mapping of one contact row in t_contact, holding employee details, a favourite flag and
 * selection flags as columns. ContactDaoImpl looks rows up by employeeId and uses the generated id
 * to update them.
 */
package cn.welravia.contacts.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Raw SQL in ContactDaoImpl names this table and its columns literally, so renaming any of them
 * here also needs those strings changed.
 */
@DatabaseTable(tableName = "t_contact")
public class ContactModelEntity {

    @DatabaseField(columnName = "age")
    private String age;

    /**
     * Indexed because favourites are queried by this column; 0 marks a favourite.
     */
    @DatabaseField(columnName = "collect", index = true)
    private Integer collect;

    @DatabaseField(columnName = "departmentId")
    private String departmentId;

    @DatabaseField(columnName = "departmentName")
    private String departmentName;

    @DatabaseField(columnName = "email")
    private String email;

    /**
     * Has no unique constraint, while lookups expect one row per employee.
     */
    @DatabaseField(columnName = "employeeId")
    private String employeeId;

    /**
     * Filled in by the database on create; doCollect copies it onto a fresh entity so update hits
     * the existing row.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    /**
     * Separate from isSeclect; ContactDaoImpl.updateCheck writes only isSeclect.
     */
    @DatabaseField(columnName = "isCheck")
    private String isCheck;

    @DatabaseField(columnName = "isSeclect")
    private String isSeclect;

    @DatabaseField(columnName = "job")
    private String job;

    @DatabaseField(columnName = "loginName")
    private String loginName;

    @DatabaseField(columnName = "mobilePhone")
    private String mobilePhone;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "permitLogin")
    private String permitLogin;

    @DatabaseField(columnName = "permitSwitchboard")
    private String permitSwitchboard;

    @DatabaseField(columnName = "permitView")
    private String permitView;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "sex")
    private String sex;

    /**
     * Getters return the stored fields unchanged, and the boxed Integer fields may be null before
     * the entity is saved or filled.
     */
    public String getAge() {
        return this.age;
    }

    public Integer getCollect() {
        return this.collect;
    }

    public String getDepartmentId() {
        return this.departmentId;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public Integer getId() {
        return this.id;
    }

    public String getIsCheck() {
        return this.isCheck;
    }

    public String getIsSeclect() {
        return this.isSeclect;
    }

    public String getJob() {
        return this.job;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPermitLogin() {
        return this.permitLogin;
    }

    public String getPermitSwitchboard() {
        return this.permitSwitchboard;
    }

    public String getPermitView() {
        return this.permitView;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * Setters only assign fields, so nothing is persisted until the dao calls create or update.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setCollect(Integer collect) {
        this.collect = collect;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Setting an id that no row has makes a dao update match no row.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsSeclect(String isSeclect) {
        this.isSeclect = isSeclect;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermitLogin(String permitLogin) {
        this.permitLogin = permitLogin;
    }

    public void setPermitSwitchboard(String permitSwitchboard) {
        this.permitSwitchboard = permitSwitchboard;
    }

    public void setPermitView(String permitView) {
        this.permitView = permitView;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
