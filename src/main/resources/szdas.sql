-- 数据库 szdas：固定表与程序运行所需的初始数据（Derby ij 脚本，UTF-8）
-- 在程序目录下执行: mvn -q exec:java@db
connect 'jdbc:derby:szdas;create=true';
CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.language.sequence.preallocator', '1');

-- 用户与权限
CREATE TABLE TB_user (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  用户名 VARCHAR(50) NOT NULL, 密码 VARCHAR(100), 角色 VARCHAR(50), 权限 VARCHAR(5000), 待归档 VARCHAR(2000));
INSERT INTO TB_user (用户名, 密码, 角色, 权限) VALUES ('admin', 'admin', '管理员', '');
CREATE TABLE TB_user_1 (id INTEGER NOT NULL PRIMARY KEY generated always as identity (start with 1,increment by 1),
  treeid varchar(50), 功能权限 varchar(5000), 字段信息 varchar(5000), 分组 varchar(500), 排序 varchar(500));

CREATE TABLE TB_role (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  角色名称 VARCHAR(50), 角色权限 VARCHAR(2000));
INSERT INTO TB_role (角色名称) VALUES ('管理员');

CREATE TABLE TB_role_quanxian (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  功能名称 VARCHAR(50));
INSERT INTO TB_role_quanxian (功能名称) VALUES ('文件管理'), ('文件归档'), ('查看归档文件状态'), ('档案管理'), ('借阅登记'),
  ('借阅管理'), ('条件检索'), ('统计'), ('系统设置'), ('回收站'), ('系统备份');

CREATE TABLE TB_function_quanxian (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  功能名称 VARCHAR(50));
INSERT INTO TB_function_quanxian (功能名称) VALUES ('录入'), ('修改'), ('删除'), ('原文'), ('批量修改'), ('目录转库'), ('打印');

-- 档案分类树与字段
CREATE TABLE TB_treeinfo (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  分类名称 VARCHAR(200), pid INTEGER, path VARCHAR(2000), 位置 INTEGER, 类别 VARCHAR(20), 级数 INTEGER,
  所属分类 VARCHAR(100), 档案类型 VARCHAR(100), 原文名称 VARCHAR(2000), 管理员 VARCHAR(5000));
INSERT INTO TB_treeinfo (分类名称, pid, path, 位置, 类别, 级数) VALUES ('档案分类', 0, '[档案分类]', 0, '根', 0);

CREATE TABLE TB_fieldsinfo (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  表名 VARCHAR(50), 字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER, 显示大小 VARCHAR(20),
  是否隐藏 VARCHAR(10), 默认字段 VARCHAR(10));

CREATE TABLE TB_sysDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_sysDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('HZ_删除', '整数类型', 4), ('HZ_附件', '文本类型', 5000),
  ('HZ_归档', '字符类型', 50), ('HZ_利用次数', '整数类型', 4);

CREATE TABLE TB_biaozhunDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_biaozhunDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('档号', '字符类型', 200), ('业务处理过程', '文本类型', 5000);

CREATE TABLE TB_fengzhuangBiaozhunFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段值 VARCHAR(500), 标准类型 VARCHAR(20));

CREATE TABLE TB_field_Template (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  默认字段 VARCHAR(10), 字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER, 显示大小 VARCHAR(20));

-- 档案门类、档案库类型、原文命名规则
CREATE TABLE TB_archType (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  分类名称 VARCHAR(100));
INSERT INTO TB_archType (分类名称) VALUES ('文书档案'), ('科技档案'), ('声像档案'), ('人名档案');

CREATE TABLE TB_archKuType (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  分类名称 VARCHAR(100), 显示名称 VARCHAR(100), 所属类别 VARCHAR(100));
INSERT INTO TB_archKuType (分类名称, 显示名称, 所属类别) VALUES
  ('简化档案库(件盒)', '简化档案库(件盒)', '文书档案'), ('传统档案库(案卷)', '传统档案库(案卷)', '文书档案'),
  ('传统档案库(卷内)', '传统档案库(卷内)', '文书档案'), ('收文登记库', '收文登记库', '文书档案'),
  ('发文登记库', '发文登记库', '文书档案'), ('其它文件库', '其它文件库', '文书档案'),
  ('其它', '其它', '科技档案'), ('其它', '其它', '声像档案'),
  ('人名档案文件级目录', '人名档案文件级目录', '人名档案'), ('人名档案卷内目录', '人名档案卷内目录', '人名档案');

CREATE TABLE TB_fileNameSet (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  档案库类型 VARCHAR(100), 原文命名规则 VARCHAR(2000));
INSERT INTO TB_fileNameSet (档案库类型, 原文命名规则) VALUES ('简化档案库(件盒)', '全宗号,年度,盒号,件号,'),
  ('传统档案库(案卷)', '全宗号,年度,案卷号,'), ('传统档案库(卷内)', '全宗号,年度,案卷号,卷内顺序号,'),
  ('收文登记库', '年度,文号,'), ('发文登记库', '年度,文号,');

-- 库模版（每种档案库类型一个；档号在标准字段里）
CREATE TABLE TB_Ku_Template (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  名称 VARCHAR(100));
INSERT INTO TB_Ku_Template (名称) VALUES ('简化档案库(件盒)'), ('传统档案库(案卷)'), ('传统档案库(卷内)'), ('收文登记库'), ('发文登记库');

CREATE TABLE TB_Ku_TemplateFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  库模版 VARCHAR(100), 字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER, 显示大小 VARCHAR(20),
  是否隐藏 VARCHAR(10), 默认字段 VARCHAR(10));
INSERT INTO TB_Ku_TemplateFields (库模版, 字段名称, 字段类型, 字段大小, 显示大小, 默认字段) VALUES
  ('简化档案库(件盒)', '文件编号', '字符类型', 100, '中', '1'), ('简化档案库(件盒)', '文件题名', '文本类型', 5000, '大', '1'),
  ('简化档案库(件盒)', '责任者', '字符类型', 200, '中', '1'), ('简化档案库(件盒)', '年度', '字符类型', 10, '小', '1'),
  ('简化档案库(件盒)', '机构问题', '字符类型', 100, '中', '1'), ('简化档案库(件盒)', '保管期限', '字符类型', 20, '小', '1'),
  ('简化档案库(件盒)', '密级', '字符类型', 20, '小', '1'), ('简化档案库(件盒)', '成文日期', '字符类型', 20, '小', '1'),
  ('简化档案库(件盒)', '页数', '字符类型', 10, '小', '1'), ('简化档案库(件盒)', '盒号', '字符类型', 20, '小', '1'),
  ('简化档案库(件盒)', '件号', '字符类型', 20, '小', '1'), ('简化档案库(件盒)', '全宗号', '字符类型', 50, '小', '1'),
  ('简化档案库(件盒)', '分类名称', '字符类型', 100, '中', '1'), ('简化档案库(件盒)', '分类号', '字符类型', 50, '小', '1'),
  ('简化档案库(件盒)', '主题词', '字符类型', 500, '中', '1'), ('简化档案库(件盒)', '备注', '文本类型', 5000, '大', '1'),
  ('简化档案库(件盒)', '姓名', '字符类型', 50, '小', '1'), ('简化档案库(件盒)', '录入者', '字符类型', 50, '小', '1'),
  ('简化档案库(件盒)', '录入时间', '字符类型', 30, '小', '1'), ('简化档案库(件盒)', '是否移交', '字符类型', 10, '小', '1'),
  ('简化档案库(件盒)', '移交时间', '字符类型', 30, '小', '1'), ('简化档案库(件盒)', '是否销毁', '字符类型', 10, '小', '1'),
  ('简化档案库(件盒)', '销毁时间', '字符类型', 30, '小', '1'),
  ('传统档案库(案卷)', '全宗号', '字符类型', 50, '小', '1'), ('传统档案库(案卷)', '年度', '字符类型', 10, '小', '1'),
  ('传统档案库(案卷)', '保管期限', '字符类型', 20, '小', '1'), ('传统档案库(案卷)', '案卷标题', '文本类型', 5000, '大', '1'),
  ('传统档案库(案卷)', '案卷号', '字符类型', 20, '小', '1'), ('传统档案库(案卷)', '目录号', '字符类型', 20, '小', '1'),
  ('传统档案库(案卷)', '立卷日期', '字符类型', 20, '小', '1'), ('传统档案库(案卷)', '文件件数', '字符类型', 10, '小', '1'),
  ('传统档案库(案卷)', '总页数', '字符类型', 10, '小', '1'), ('传统档案库(案卷)', '卷内文件开始日期', '字符类型', 20, '小', '1'),
  ('传统档案库(案卷)', '结束日期', '字符类型', 20, '小', '1'), ('传统档案库(案卷)', '备注', '文本类型', 5000, '大', '1'),
  ('传统档案库(卷内)', '文件编号', '字符类型', 100, '中', '1'), ('传统档案库(卷内)', '文件题名', '文本类型', 5000, '大', '1'),
  ('传统档案库(卷内)', '责任者', '字符类型', 200, '中', '1'), ('传统档案库(卷内)', '年度', '字符类型', 10, '小', '1'),
  ('传统档案库(卷内)', '机构问题', '字符类型', 100, '中', '1'), ('传统档案库(卷内)', '保管期限', '字符类型', 20, '小', '1'),
  ('传统档案库(卷内)', '密级', '字符类型', 20, '小', '1'), ('传统档案库(卷内)', '成文日期', '字符类型', 20, '小', '1'),
  ('传统档案库(卷内)', '页数', '字符类型', 10, '小', '1'), ('传统档案库(卷内)', '目录号', '字符类型', 20, '小', '1'),
  ('传统档案库(卷内)', '案卷号', '字符类型', 20, '小', '1'), ('传统档案库(卷内)', '卷内顺序号', '字符类型', 20, '小', '1'),
  ('传统档案库(卷内)', '全宗号', '字符类型', 50, '小', '1'), ('传统档案库(卷内)', '分类名称', '字符类型', 100, '中', '1'),
  ('传统档案库(卷内)', '分类号', '字符类型', 50, '小', '1'), ('传统档案库(卷内)', '主题词', '字符类型', 500, '中', '1'),
  ('传统档案库(卷内)', '备注', '文本类型', 5000, '大', '1'), ('传统档案库(卷内)', '姓名', '字符类型', 50, '小', '1'),
  ('传统档案库(卷内)', '录入者', '字符类型', 50, '小', '1'), ('传统档案库(卷内)', '录入时间', '字符类型', 30, '小', '1'),
  ('传统档案库(卷内)', '是否移交', '字符类型', 10, '小', '1'), ('传统档案库(卷内)', '移交时间', '字符类型', 30, '小', '1'),
  ('传统档案库(卷内)', '是否销毁', '字符类型', 10, '小', '1'), ('传统档案库(卷内)', '销毁时间', '字符类型', 30, '小', '1'),
  ('收文登记库', '文号', '字符类型', 100, '中', '1'), ('收文登记库', '文件标题', '文本类型', 5000, '大', '1'),
  ('收文登记库', '责任者', '字符类型', 200, '中', '1'), ('收文登记库', '年度', '字符类型', 10, '小', '1'),
  ('收文登记库', '机构问题', '字符类型', 100, '中', '1'), ('收文登记库', '保管期限', '字符类型', 20, '小', '1'),
  ('收文登记库', '密级', '字符类型', 20, '小', '1'), ('收文登记库', '成文日期', '字符类型', 20, '小', '1'),
  ('收文登记库', '页数', '字符类型', 10, '小', '1'), ('收文登记库', '分类名称', '字符类型', 100, '中', '1'),
  ('收文登记库', '分类号', '字符类型', 50, '小', '1'), ('收文登记库', '来文单位', '字符类型', 200, '中', '1'),
  ('收文登记库', '主送单位', '字符类型', 200, '中', '1'), ('收文登记库', '抄送单位', '字符类型', 500, '中', '1'),
  ('收文登记库', '主题词', '字符类型', 500, '中', '1'), ('收文登记库', '备注', '文本类型', 5000, '大', '1'),
  ('发文登记库', '文号', '字符类型', 100, '中', '1'), ('发文登记库', '文件标题', '文本类型', 5000, '大', '1'),
  ('发文登记库', '责任者', '字符类型', 200, '中', '1'), ('发文登记库', '年度', '字符类型', 10, '小', '1'),
  ('发文登记库', '机构问题', '字符类型', 100, '中', '1'), ('发文登记库', '保管期限', '字符类型', 20, '小', '1'),
  ('发文登记库', '密级', '字符类型', 20, '小', '1'), ('发文登记库', '成文日期', '字符类型', 20, '小', '1'),
  ('发文登记库', '页数', '字符类型', 10, '小', '1'), ('发文登记库', '发文单位', '字符类型', 200, '中', '1'),
  ('发文登记库', '主题词', '字符类型', 500, '中', '1'), ('发文登记库', '备注', '文本类型', 5000, '大', '1');

-- 新建库模版时带入的默认字段，及各类型查询/修改窗口的固定字段（行数与顺序是窗口要求的）
CREATE TABLE TB_insertDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('全宗号', '字符类型', 50), ('年度', '字符类型', 10),
  ('保管期限', '字符类型', 20);

CREATE TABLE TB_insertJianHeDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertJianHeDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('文件编号', '字符类型', 100),
  ('文件题名', '文本类型', 5000), ('责任者', '字符类型', 200), ('年度', '字符类型', 10), ('机构问题', '字符类型', 100),
  ('保管期限', '字符类型', 20), ('密级', '字符类型', 20), ('成文日期', '字符类型', 20), ('页数', '字符类型', 10),
  ('盒号', '字符类型', 20), ('件号', '字符类型', 20), ('全宗号', '字符类型', 50), ('分类名称', '字符类型', 100),
  ('分类号', '字符类型', 50), ('档号', '字符类型', 200), ('主题词', '字符类型', 500), ('备注', '文本类型', 5000),
  ('姓名', '字符类型', 50), ('录入者', '字符类型', 50), ('录入时间', '字符类型', 30), ('是否移交', '字符类型', 10),
  ('移交时间', '字符类型', 30), ('是否销毁', '字符类型', 10), ('销毁时间', '字符类型', 30);

CREATE TABLE TB_insertAnJuanDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertAnJuanDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('全宗号', '字符类型', 50), ('年度', '字符类型', 10),
  ('保管期限', '字符类型', 20), ('案卷标题', '文本类型', 5000), ('案卷号', '字符类型', 20), ('目录号', '字符类型', 20),
  ('立卷日期', '字符类型', 20), ('文件件数', '字符类型', 10), ('总页数', '字符类型', 10), ('卷内文件开始日期', '字符类型', 20),
  ('结束日期', '字符类型', 20), ('档号', '字符类型', 200), ('备注', '文本类型', 5000);

CREATE TABLE TB_insertJuanNeiDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertJuanNeiDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('文件编号', '字符类型', 100),
  ('文件题名', '文本类型', 5000), ('责任者', '字符类型', 200), ('年度', '字符类型', 10), ('机构问题', '字符类型', 100),
  ('保管期限', '字符类型', 20), ('密级', '字符类型', 20), ('成文日期', '字符类型', 20), ('页数', '字符类型', 10),
  ('目录号', '字符类型', 20), ('案卷号', '字符类型', 20), ('卷内顺序号', '字符类型', 20), ('全宗号', '字符类型', 50),
  ('分类名称', '字符类型', 100), ('分类号', '字符类型', 50), ('档号', '字符类型', 200), ('主题词', '字符类型', 500),
  ('备注', '文本类型', 5000), ('姓名', '字符类型', 50), ('录入者', '字符类型', 50), ('录入时间', '字符类型', 30),
  ('是否移交', '字符类型', 10), ('移交时间', '字符类型', 30), ('是否销毁', '字符类型', 10), ('销毁时间', '字符类型', 30);

CREATE TABLE TB_insertShouWenDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertShouWenDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('文号', '字符类型', 100),
  ('文件标题', '文本类型', 5000), ('责任者', '字符类型', 200), ('年度', '字符类型', 10), ('机构问题', '字符类型', 100),
  ('保管期限', '字符类型', 20), ('密级', '字符类型', 20), ('成文日期', '字符类型', 20), ('页数', '字符类型', 10),
  ('分类名称', '字符类型', 100), ('分类号', '字符类型', 50), ('来文单位', '字符类型', 200), ('主送单位', '字符类型', 200),
  ('抄送单位', '字符类型', 500), ('主题词', '字符类型', 500), ('备注', '文本类型', 5000);

CREATE TABLE TB_insertFaWenDefaultFields (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 字段类型 VARCHAR(20), 字段大小 INTEGER);
INSERT INTO TB_insertFaWenDefaultFields (字段名称, 字段类型, 字段大小) VALUES ('文号', '字符类型', 100),
  ('文件标题', '文本类型', 5000), ('责任者', '字符类型', 200), ('年度', '字符类型', 10), ('机构问题', '字符类型', 100),
  ('保管期限', '字符类型', 20), ('密级', '字符类型', 20), ('成文日期', '字符类型', 20), ('页数', '字符类型', 10),
  ('发文单位', '字符类型', 200), ('主题词', '字符类型', 500), ('备注', '文本类型', 5000);

-- 单行设置表
-- 原文（附件）存储文件夹：IP地址 = 名称 + 分隔符 + 用户名，相对程序目录
CREATE TABLE TB_ftp (id INTEGER NOT NULL PRIMARY KEY, 端口 VARCHAR(10), IP地址 VARCHAR(500), 名称 VARCHAR(500),
  用户名 VARCHAR(200), 密码 VARCHAR(100));
INSERT INTO TB_ftp (id, 端口, IP地址, 名称, 用户名, 密码) VALUES (1, '21', './files', '.', 'files', '');

CREATE TABLE TB_page (id INTEGER NOT NULL PRIMARY KEY, 行数 VARCHAR(10));
INSERT INTO TB_page (id, 行数) VALUES (1, '50');

CREATE TABLE TB_tableFontSize (id INTEGER NOT NULL PRIMARY KEY, 大小 VARCHAR(10));
INSERT INTO TB_tableFontSize (id, 大小) VALUES (1, '默认');

CREATE TABLE TB_tableFont (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  类型 VARCHAR(10), 字体 VARCHAR(50), 表头字体大小 VARCHAR(10), 表格字体大小 VARCHAR(10));
INSERT INTO TB_tableFont (类型, 字体, 表头字体大小, 表格字体大小) VALUES ('中', '宋体', '14', '14'), ('大', '宋体', '16', '16'),
  ('特大', '宋体', '20', '20');

-- 加密锁与报表模版下载：不放行，程序用自己的默认值
CREATE TABLE TB_encryption (id INTEGER NOT NULL PRIMARY KEY, 是否启动加密锁 VARCHAR(10));
CREATE TABLE TB_isDownloadIreport (id INTEGER NOT NULL PRIMARY KEY, 是否下载报表模版 VARCHAR(10));

-- 检索
CREATE TABLE TB_searchName (id INTEGER NOT NULL PRIMARY KEY, 查档人 VARCHAR(50));
CREATE TABLE TB_searchField (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 表格大小 VARCHAR(10));
INSERT INTO TB_searchField (字段名称, 表格大小) VALUES ('档号', '150'), ('文件编号', '120'), ('文件题名', '300'),
  ('责任者', '120'), ('年度', '60'), ('保管期限', '80');

-- 录入辅助
CREATE TABLE TB_datarefer (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  参照名称 VARCHAR(100), 参照内容 VARCHAR(5000));
CREATE TABLE TB_defaultValue (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100), 默认值 VARCHAR(500));
CREATE TABLE TB_defaultDate (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100));
CREATE TABLE TB_quickInsertField (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  字段名称 VARCHAR(100));
CREATE TABLE TB_quickInsert (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  快捷标识 VARCHAR(50), 值 VARCHAR(2000));
CREATE TABLE TB_grow (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  增长字段 VARCHAR(100), 参照字段 VARCHAR(2000) DEFAULT '');
CREATE TABLE TB_dateMoveContrast (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  原始库 VARCHAR(50), 目标库 VARCHAR(50), 原始库字段 VARCHAR(5000), 目标库字段 VARCHAR(5000));

-- 日志与业务记录
CREATE TABLE TB_systemLog (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  操作人 VARCHAR(50), 操作时间 VARCHAR(30), 主机名 VARCHAR(200), IP地址 VARCHAR(100), 操作内容 VARCHAR(2000));
CREATE TABLE TB_useCount (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  姓名 VARCHAR(50), 单位名 VARCHAR(200), 利用内容 VARCHAR(2000), 利用目的 VARCHAR(50), 利用地点 VARCHAR(20), 年度 VARCHAR(10),
  月份 VARCHAR(10), 时间 VARCHAR(30), 类别 VARCHAR(10), 查档人 VARCHAR(50), 是否利用原文 VARCHAR(10));
CREATE TABLE TB_lendManager (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  借阅人 VARCHAR(50), 借阅时间 VARCHAR(30), 借阅年度 VARCHAR(10), 借阅目的 VARCHAR(200), 备注 VARCHAR(2000), 归还人 VARCHAR(50),
  归还时间 VARCHAR(30), 反馈和意见 VARCHAR(2000), 是否归还 VARCHAR(10), 借阅文件 VARCHAR(5000), 单位 VARCHAR(200),
  类别 VARCHAR(10), 全宗 VARCHAR(50), 年代 VARCHAR(50), 保管期限 VARCHAR(20), 案卷盒号 VARCHAR(50), 目录号 VARCHAR(50),
  件号 VARCHAR(50), 件数 VARCHAR(20), 总卷数 VARCHAR(20), 利用内容 VARCHAR(2000), 经手人 VARCHAR(50), 是否利用原文 VARCHAR(10));
CREATE TABLE TB_toArchMessage (id INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) PRIMARY KEY,
  发送人 VARCHAR(50), 发送时间 VARCHAR(30), 预归档库 VARCHAR(2000), 接收人 VARCHAR(50), 退回库 VARCHAR(2000),
  退回时间 VARCHAR(30), 退回信息 VARCHAR(2000));

disconnect;
exit;
