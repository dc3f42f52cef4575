package cn.welravia.wisdom.http;

/**
 * A server reply: status "0" is success, desc the server's message, obj the body parsed into the
 * class the request asked for.
 */
public class BaseResp {
	public static final String SUCCESS = "0";

	private String status;
	private String desc;
	private transient Object obj;

	public boolean isSuccess() {
		return SUCCESS.equals(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
