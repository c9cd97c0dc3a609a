-- Tables of com.sx: cfgfile.xml runs this on every connection, so a missing table is made on first use.
CREATE TABLE IF NOT EXISTS temp_affix (
	ta_rbs VARCHAR2(50) NOT NULL,
	ta_datetime VARCHAR2(20) NOT NULL,
	ta_num VARCHAR2(4) NOT NULL,
	ta_filecliname VARCHAR2(200),
	ta_filesername VARCHAR2(200),
	ta_flag VARCHAR2(10),
	ta_comment VARCHAR2(500),
	PRIMARY KEY (ta_rbs, ta_datetime, ta_num)
);
-- RBAC tables of com.sx.rbac.PfPmiOperation
CREATE TABLE IF NOT EXISTS rbac_dept (
	d_id VARCHAR2(20) PRIMARY KEY,
	d_name VARCHAR2(100),
	dd_superdid VARCHAR2(20),
	d_type VARCHAR2(10)
);
CREATE TABLE IF NOT EXISTS rbac_user (
	u_id VARCHAR2(20) PRIMARY KEY,
	u_name VARCHAR2(100),
	u_pwd VARCHAR2(100),
	d_id VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS rbac_userrole (
	u_id VARCHAR2(20) NOT NULL,
	r_id VARCHAR2(20) NOT NULL
);
CREATE TABLE IF NOT EXISTS rbac_deptrole (
	d_id VARCHAR2(20) NOT NULL,
	r_id VARCHAR2(20) NOT NULL
);
CREATE TABLE IF NOT EXISTS rbac_restype (
	rt_id VARCHAR2(20) PRIMARY KEY,
	rt_name VARCHAR2(100)
);
CREATE TABLE IF NOT EXISTS rbac_object (
	o_id VARCHAR2(20) PRIMARY KEY,
	o_name VARCHAR2(100),
	rt_id VARCHAR2(20)
);
CREATE TABLE IF NOT EXISTS rbac_permission (
	r_id VARCHAR2(20) NOT NULL,
	op_id VARCHAR2(20) NOT NULL,
	o_id VARCHAR2(20) NOT NULL
);
CREATE TABLE IF NOT EXISTS rbac_session (
	s_id VARCHAR2(50) PRIMARY KEY,
	u_id VARCHAR2(20) NOT NULL
);
