/*
 * Holds the app-wide session state shared by every screen: the selected tree node, the department,
 * the data server, sensor data, the logged-in user and the print configuration. Most fields are
 * plain getter/setter pairs, and nothing is loaded from storage here. getDbServicesVo falls back
 * to a built-in server when none is set, and it rewrites the server URL on every call. getDeptVo
 * builds the department from the login info the first time it is asked for. So setLoginInfoVo must
 * come first, and setDeptVo(null) makes the next call rebuild it.
 */
package com.synelin.coldchaincentermobile.application;

import android.app.Application;

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.DBServicesVo;
import com.synelin.coldchaincentermobile.vo.DeptVo;
import com.synelin.coldchaincentermobile.vo.LoginInfoVo;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.vo.TreeNodeVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 继承 Application 获取程序的全局 ColdChainCenterMoblieAppliction.java
 * 
 */
public class ColdChainCenterMoblieAppliction extends Application {
	private TreeNodeVo treeNodeVo;
	private DeptVo deptVo;
	private DBServicesVo dbServicesVo;
	private SensorDataVo serDataVo;
	private LoginInfoVo loginInfoVo;
	private PrintConfigVo printConfigVo;

	public DBServicesVo getDbServicesVo() {
		// The fallback is stored in the field, so later calls and getServerUrl return the same
		// object. formartUrl then runs on each call, and because its output matches its own
		// pattern, running it again gives the same URL.
		this.dbServicesVo = dbServicesVo == null ? getDefaultDbServicesVo()
				: dbServicesVo;
		formartUrl(dbServicesVo);
		return dbServicesVo;
	}

	// 在数据库未添加服务器信息时,默认使用的服务器
	public DBServicesVo getDefaultDbServicesVo() {
		DBServicesVo dbServicesVo = new DBServicesVo();
		// The default server's URL comes from the serverBaseUrl string resource, and its version
		// "3" selects the long interface path in formartUrl.
		dbServicesVo.setId("CC2EF93A6AF142D4B6F20407EAE76714");
		dbServicesVo.setUrl(getString(R.string.serverBaseUrl));
		dbServicesVo.setName("云平台");
		dbServicesVo.setVersion("3");
		return dbServicesVo;
	}

	/**
	 * 获取当前登录的所属部门
	 * 
	 * @return
	 */
	public DeptVo getDeptVo() {
		// Built only once, from loginInfoVo. Both Id and Dept_Id take the login's department id,
		// so screens that key on getId() see the user's own department.
		if (deptVo == null) {
			deptVo = new DeptVo();
			deptVo.setId(loginInfoVo.getDept_Id());
			deptVo.setDept_Id(loginInfoVo.getDept_Id());
			deptVo.setDept_Desc(loginInfoVo.getDept_Desc());
			deptVo.setDept_Desc_Short(loginInfoVo.getDept_Desc_Short());
		}
		return deptVo;
	}

	/**
	 * 获取登录人
	 */
	public LoginInfoVo getLoginInfoVo() {
		return loginInfoVo;
	}

	/**
	 * 获取打印配置对象
	 * 
	 * @return
	 */
	public PrintConfigVo getPrintConfigVo() {
		return printConfigVo;
	}

	public SensorDataVo getSerDataVo() {
		return serDataVo;
	}

	/**
	 * 获取全局url
	 * 
	 * @return 全局url
	 */
	public String getServerUrl() {
		// Reads the field directly with no fallback, so it gives a value only after
		// getDbServicesVo or setDbServicesVo has set one.
		return dbServicesVo.getUrl();
	}

	/**
	 * 获取当前选中的节点
	 * 
	 * @return
	 */
	public TreeNodeVo getTreeNodeVo() {
		return treeNodeVo;
	}

	public void setDbServicesVo(DBServicesVo dbServicesVo) {
		this.dbServicesVo = dbServicesVo;
	}

	public void setDeptVo(DeptVo deptVo) {
		this.deptVo = deptVo;
	}

	public void setLoginInfoVo(LoginInfoVo loginInfoVo) {
		this.loginInfoVo = loginInfoVo;
	}

	public void setPrintConfigVo(PrintConfigVo printConfigVo) {
		this.printConfigVo = printConfigVo;
	}

	public void setSerDataVo(SensorDataVo serDataVo) {
		this.serDataVo = serDataVo;
	}

	public void setTreeNodeVo(TreeNodeVo treeNodeVo) {
		this.treeNodeVo = treeNodeVo;
	}

	private void formartUrl(DBServicesVo dbServicesVo) {// 使url中的ip固定
		if (dbServicesVo != null && dbServicesVo.getUrl() != null) {
			String url = dbServicesVo.getUrl();
			Pattern pattern = Pattern
					.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}:\\d{1,5}");
			Matcher matcher = pattern.matcher(url);
			String protocol = "http://";
			String methodUrl = dbServicesVo.getVersion().equals("2") ? "/mobile"
					: "/ColdChainCenterInterface/mobile";// 版本2使用不同的接口路径
			if (url.startsWith("http") && matcher.find()) {
				String ip = matcher.group();
				dbServicesVo.setUrl(protocol + ip + methodUrl);
			}
		}
	}
}
