-- Source of src/main/assets/word.db, the local word and school lookup database
-- (App copies it into StorageUtil.getStoragePath(ctx) when missing).
-- Readers: WordService.findWordList / findWordListDistinct (word_to_sqlite),
-- UserService.findSchollIdByName / findSchoolsByShortName (school).
-- One row per word and part of speech; words are lower case; phonetic without brackets.
-- Rebuild:
--   rm -f src/main/assets/word.db && python3 -c 'import sqlite3,sys; c=sqlite3.connect(sys.argv[1]); c.executescript(open(sys.argv[2],encoding="utf-8").read()); c.close()' src/main/assets/word.db src/main/data/word.sql

CREATE TABLE word_to_sqlite (
    word TEXT NOT NULL,
    charter TEXT,
    phonetic TEXT,
    chinese TEXT
);

INSERT INTO word_to_sqlite (word, charter, phonetic, chinese) VALUES
('abandon', 'vt.', 'əˈbændən', '放弃；抛弃；遗弃'),
('abandon', 'n.', 'əˈbændən', '放任；纵情'),
('ability', 'n.', 'əˈbɪləti', '能力；才能'),
('able', 'adj.', 'ˈeɪbl', '能够的；有能力的'),
('abroad', 'adv.', 'əˈbrɔːd', '在国外；到国外'),
('absence', 'n.', 'ˈæbsəns', '缺席；缺乏；不存在'),
('absolute', 'adj.', 'ˈæbsəluːt', '绝对的；完全的'),
('absorb', 'vt.', 'əbˈzɔːb', '吸收；吸引…的注意'),
('abstract', 'adj.', 'ˈæbstrækt', '抽象的'),
('abstract', 'n.', 'ˈæbstrækt', '摘要；抽象概念'),
('abundant', 'adj.', 'əˈbʌndənt', '丰富的；充裕的'),
('academic', 'adj.', 'ˌækəˈdemɪk', '学术的；学院的'),
('academic', 'n.', 'ˌækəˈdemɪk', '大学教师；学者'),
('accept', 'vt.', 'əkˈsept', '接受；同意；认可'),
('access', 'n.', 'ˈækses', '通道；接近（的机会）'),
('access', 'vt.', 'ˈækses', '存取；进入'),
('accident', 'n.', 'ˈæksɪdənt', '事故；意外；偶然'),
('accompany', 'vt.', 'əˈkʌmpəni', '陪伴；伴随；为…伴奏'),
('accomplish', 'vt.', 'əˈkʌmplɪʃ', '完成；实现'),
('account', 'n.', 'əˈkaʊnt', '账户；叙述；理由'),
('account', 'vi.', 'əˈkaʊnt', '解释（for）；占（比例）'),
('accurate', 'adj.', 'ˈækjərət', '准确的；精确的'),
('accuse', 'vt.', 'əˈkjuːz', '指责；控告'),
('achieve', 'vt.', 'əˈtʃiːv', '实现；达到；取得'),
('acquire', 'vt.', 'əˈkwaɪə(r)', '获得；学到'),
('apparent', 'adj.', 'əˈpærənt', '明显的；表面上的'),
('appeal', 'vi.', 'əˈpiːl', '呼吁；恳求；有吸引力'),
('appeal', 'n.', 'əˈpiːl', '呼吁；吸引力；上诉'),
('appear', 'vi.', 'əˈpɪə(r)', '出现；显得；似乎'),
('apply', 'vi.', 'əˈplaɪ', '申请；适用'),
('apply', 'vt.', 'əˈplaɪ', '应用；涂抹'),
('appreciate', 'vt.', 'əˈpriːʃieɪt', '欣赏；感激；理解'),
('approach', 'vt.', 'əˈprəʊtʃ', '接近；着手处理'),
('approach', 'n.', 'əˈprəʊtʃ', '方法；途径；接近'),
('appropriate', 'adj.', 'əˈprəʊpriət', '适当的；恰当的'),
('approve', 'vt.', 'əˈpruːv', '批准；赞成；认可'),
('conclude', 'vt.', 'kənˈkluːd', '推断出；得出结论；结束'),
('condition', 'n.', 'kənˈdɪʃn', '条件；状况；环境'),
('conduct', 'vt.', 'kənˈdʌkt', '进行；实施；指挥；传导'),
('conduct', 'n.', 'ˈkɒndʌkt', '行为；举止；管理'),
('confirm', 'vt.', 'kənˈfɜːm', '证实；确认；批准'),
('conflict', 'n.', 'ˈkɒnflɪkt', '冲突；矛盾；斗争'),
('conflict', 'vi.', 'kənˈflɪkt', '冲突；抵触'),
('confuse', 'vt.', 'kənˈfjuːz', '使困惑；混淆'),
('connect', 'vt.', 'kəˈnekt', '连接；联系；连结'),
('consider', 'vt.', 'kənˈsɪdə(r)', '考虑；认为；体谅'),
('consist', 'vi.', 'kənˈsɪst', '由…组成（of）；在于（in）'),
('constant', 'adj.', 'ˈkɒnstənt', '不断的；恒定的；忠实的'),
('constant', 'n.', 'ˈkɒnstənt', '常数；恒量'),
('predict', 'vt.', 'prɪˈdɪkt', '预言；预测；预料'),
('prefer', 'vt.', 'prɪˈfɜː(r)', '更喜欢；宁愿'),
('prepare', 'vt.', 'prɪˈpeə(r)', '准备；预备；调制'),
('present', 'adj.', 'ˈpreznt', '现在的；出席的'),
('present', 'n.', 'ˈpreznt', '礼物；现在'),
('present', 'vt.', 'prɪˈzent', '赠送；呈现；提出'),
('preserve', 'vt.', 'prɪˈzɜːv', '保护；保存；维持'),
('pretend', 'vt.', 'prɪˈtend', '假装；佯装'),
('prevent', 'vt.', 'prɪˈvent', '防止；阻止；预防'),
('previous', 'adj.', 'ˈpriːviəs', '先前的；以前的');

CREATE TABLE school (
    school_id TEXT NOT NULL,
    school_name TEXT NOT NULL
);

INSERT INTO school (school_id, school_name) VALUES
('10001', '北京大学'),
('10002', '中国人民大学'),
('10003', '清华大学'),
('10006', '北京航空航天大学'),
('10007', '北京理工大学'),
('10027', '北京师范大学'),
('10246', '复旦大学'),
('10248', '上海交通大学'),
('10284', '南京大学'),
('10335', '浙江大学'),
('10486', '武汉大学'),
('10558', '中山大学');
