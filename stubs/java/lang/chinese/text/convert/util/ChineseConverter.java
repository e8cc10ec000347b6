// Stand-in for the ChineseConverter library (lang.chinese.text.convert.util), for which no artifact is known: Simplified <-> Traditional Chinese conversion, character by character, over a table of the common characters (GB2312 level 1 and those in the app's own texts).
package lang.chinese.text.convert.util;

import java.util.HashMap;
import java.util.Map;

/**
 * toTraditional converts Simplified to Traditional (used when the Traditional setting is on),
 * toSimplified converts Traditional back to Simplified.
 * Characters outside the table are kept as they are, so the length never changes.
 * The table (1316 pairs) was made with the opencc package's s2t conversion, one character at a
 * time, except 钟 -> 鐘 and 签 -> 簽, which are the readings the app's texts use.
 */
public final class ChineseConverter {
    /** SIMPLIFIED.charAt(i) is written TRADITIONAL.charAt(i) in Traditional Chinese. */
    private static final String SIMPLIFIED =
            "万与丑专业丛东丝丢两严丧个丰临为丽举么义乌乐乔习乡书买乱争于亏云亚产亩亲亿仅仆从仑仓仪们价众优伙会伞" +
            "伟传伤伦伪体余佣侠侣侥侦侧侨侩俩俭债倾偿储儿兑党兰关兴兹养兽内冈册写军农冯冲决况冻净凄准凉减凑凛几凤" +
            "凭凯凶击凿划刘则刚创删别刹刽剂剐剑剥剧劝办务动励劲劳势勋匀区医华协单卖占卢卤卧卫却厂厅历厉压厌厕厘厢" +
            "厦厨厩县叁参双发变叙叠台叶号叹吁吃后吓吕吗吨听启吴呐呕员呛呜咏咙咨咸响哑哗哟唇唤啮啸喷嘘嘱嚣团园囱围" +
            "国图圆圣场坏块坚坛坝坞坟坠垄垒垦垫堑堕墙壮声壳壶处备复够头夸夹夺奋奖奥妆妇妈娄娇娱婴婶孙学孪宁宝实宠" +
            "审宪宫宽宾寝对寻导寿将尔尘尝尧尸尽层屉届属屡屿岁岂岗岛岩岭岳岿峡峦峰崭巩币帅师帐帘帜带帧帮幂干并广庄" +
            "庆床庐库应庙庞废开异弃张弥弯弹强归当录彦彻征径忆忧怀态怂怜总恋恒恳恶恼悦悬悯惊惧惨惩惫惭惮惯愤愿慑懒" +
            "戏战户扑托执扩扫扬扰抚抛抠抡抢护报担拟拢拣拥拦拧拨择挂挚挛挝挞挟挠挡挣挤挥捞损捡换捣据掳掷掸掺揽搀搁" +
            "搂搅携摄摆摇摈摊撑撵擞攒敌敛数斋斗斩断无旧时旷昼显晋晒晓晕暂术朴机杀杂权杠条来杨杰极构枢枣枪枫柜柠栅" +
            "标栈栋栏树栖栗样档桥桨桩梦检椭楼槛横樱橱欢欧歼残殴毁毕毙毡气氢汇汉汤汹沟没沤沥沦沧沪泞泪泻泼泽洁洒洼" +
            "浅浆浇浊测济浏浑浓涂涌涛涝涟涡涣涤润涧涨涩淀渊渍渐渔渗温游湾湿溃溅滚滞满滤滥滦滨滩潍潜澜濒灭灯灵灶灾" +
            "灿炉点炼炽烁烂烃烛烟烦烧烩烫烬热焕熏爱爷牵牺犊状犹狈狞独狭狮狰狱猎猪猫献獭玛环现珐琐琼瑶瓮电画畅畴疗" +
            "疟疡疮疯痈痉痒痪痴瘪瘫癣皂皑皱盏盐监盖盗盘睁瞒瞩矫矾矿码砖砚砾础硕确硷碍碱礼祷祸禄离秃秆种秘积称秽税" +
            "稳穷窃窍窑窜窝窥竖竞笋笔笺笼筑筛筹签简箩篓篮篱类粤粪粮紧纠红纤约级纪纫纬纯纱纲纳纵纶纷纸纹纺纽线练组" +
            "绅细织终绊绍绎经绑绒结绕绘给绚络绝绞统绢绣绥绦继绩绪续绰绳维绵绷绸综绽绿缀缄缅缆缉缎缓缔缕编缘缚缝缠" +
            "缨缩缮缴网罗罚罢羡群翘耸耻聂聋职联聪肃肠肤肮肾肿胀胁胆胜胶脉脏脐脑脓脚脱脸腊腻腾舆舰舱艰艳艺节芜芦苇" +
            "苍苏苹范茎茧荆荐荚荡荣荤荧荫药莱莲获莹萝萤营萧萨葱蒋蓝蓟蔷蔼蕴虏虑虚虫虱虽虾蚀蚁蚂蚕蛊蛮蛰蜕蜗蜡蝇蝉" +
            "蝎衅衔补衬袄袜袭装裤见观规觅视览觉触誉誊计订讣认讥讨让讫训议讯记讲讳讶许讹论讼讽设访诀证评诅识诈诉诊" +
            "诌词译试诗诚诛话诞诡询诣该详诧诫诬语误诱诲说诵请诸诺读诽课谁调谅谆谈谊谋谍谎谐谓谗谚谜谢谣谤谦谨谩谬" +
            "谭谰谱谴贝贞负贡财责贤败账货质贩贪贫贬购贮贯贰贱贴贵贷贸费贺贼贾贿赁赂赃资赊赋赌赎赏赐赔赖赘赚赛赞赠" +
            "赡赢赣赵赶趋跃践踌踪蹿躯车轧轨轩转轮软轰轴轻载轿较辅辆辈辉辊辐辑输辕辖辗辙辞辟辩辫边辽达迁过迈运还这" +
            "进远违连迟迹适选逊递逻遗遥邓邮邹邻郁郑郧郸酝酱酿采释里鉴针钉钎钒钓钙钝钞钟钠钡钢钥钦钧钨钩钮钱钳钵钻" +
            "钾铀铁铂铃铅铆铜铝铡铣铬铭铰铱铲银铸铺链销锁锄锅锈锋锌锐锑锗错锚锡锣锤锥锦锨锭键锯锰锹锻镀镁镇镊镍镐" +
            "镑镜镣镭镰镶长门闪闭问闯闰闲间闷闸闹闺闻闽阀阁阂阅阈阉阎阐阑阔队阳阴阵阶际陆陇陈陕陨险随隐隶难雇雏雾" +
            "霉静韦韧韩韵页顶顷项顺须顽顾顿颁颂预颅领颇颈颊颐频颓颖颗题颜额颠颤颧风飘飞饥饭饮饯饰饱饲饵饶饺饼饿馁" +
            "馅馆馈馋馏馒马驭驮驯驰驱驳驴驶驹驻驼驾骂骄骆骇骋验骏骑骗骚骡骤鱼鲁鲍鲜鲤鲸鳃鳖鳞鸟鸡鸣鸥鸦鸭鸯鸳鸵鸽" +
            "鸿鹃鹅鹊鹏鹤鹰麦黄齐齿龄龋龙龚龟";
    private static final String TRADITIONAL =
            "萬與醜專業叢東絲丟兩嚴喪個豐臨爲麗舉麼義烏樂喬習鄉書買亂爭於虧雲亞產畝親億僅僕從侖倉儀們價衆優夥會傘" +
            "偉傳傷倫僞體餘傭俠侶僥偵側僑儈倆儉債傾償儲兒兌黨蘭關興茲養獸內岡冊寫軍農馮衝決況凍淨悽準涼減湊凜幾鳳" +
            "憑凱兇擊鑿劃劉則剛創刪別剎劊劑剮劍剝劇勸辦務動勵勁勞勢勳勻區醫華協單賣佔盧滷臥衛卻廠廳歷厲壓厭廁釐廂" +
            "廈廚廄縣叄參雙發變敘疊臺葉號嘆籲喫後嚇呂嗎噸聽啓吳吶嘔員嗆嗚詠嚨諮鹹響啞譁喲脣喚齧嘯噴噓囑囂團園囪圍" +
            "國圖圓聖場壞塊堅壇壩塢墳墜壟壘墾墊塹墮牆壯聲殼壺處備復夠頭誇夾奪奮獎奧妝婦媽婁嬌娛嬰嬸孫學孿寧寶實寵" +
            "審憲宮寬賓寢對尋導壽將爾塵嘗堯屍盡層屜屆屬屢嶼歲豈崗島巖嶺嶽巋峽巒峯嶄鞏幣帥師帳簾幟帶幀幫冪幹並廣莊" +
            "慶牀廬庫應廟龐廢開異棄張彌彎彈強歸當錄彥徹徵徑憶憂懷態慫憐總戀恆懇惡惱悅懸憫驚懼慘懲憊慚憚慣憤願懾懶" +
            "戲戰戶撲託執擴掃揚擾撫拋摳掄搶護報擔擬攏揀擁攔擰撥擇掛摯攣撾撻挾撓擋掙擠揮撈損撿換搗據擄擲撣摻攬攙擱" +
            "摟攪攜攝擺搖擯攤撐攆擻攢敵斂數齋鬥斬斷無舊時曠晝顯晉曬曉暈暫術樸機殺雜權槓條來楊傑極構樞棗槍楓櫃檸柵" +
            "標棧棟欄樹棲慄樣檔橋槳樁夢檢橢樓檻橫櫻櫥歡歐殲殘毆毀畢斃氈氣氫匯漢湯洶溝沒漚瀝淪滄滬濘淚瀉潑澤潔灑窪" +
            "淺漿澆濁測濟瀏渾濃塗湧濤澇漣渦渙滌潤澗漲澀澱淵漬漸漁滲溫遊灣溼潰濺滾滯滿濾濫灤濱灘濰潛瀾瀕滅燈靈竈災" +
            "燦爐點煉熾爍爛烴燭煙煩燒燴燙燼熱煥燻愛爺牽犧犢狀猶狽獰獨狹獅猙獄獵豬貓獻獺瑪環現琺瑣瓊瑤甕電畫暢疇療" +
            "瘧瘍瘡瘋癰痙癢瘓癡癟癱癬皁皚皺盞鹽監蓋盜盤睜瞞矚矯礬礦碼磚硯礫礎碩確礆礙鹼禮禱禍祿離禿稈種祕積稱穢稅" +
            "穩窮竊竅窯竄窩窺豎競筍筆箋籠築篩籌簽簡籮簍籃籬類粵糞糧緊糾紅纖約級紀紉緯純紗綱納縱綸紛紙紋紡紐線練組" +
            "紳細織終絆紹繹經綁絨結繞繪給絢絡絕絞統絹繡綏絛繼績緒續綽繩維綿繃綢綜綻綠綴緘緬纜緝緞緩締縷編緣縛縫纏" +
            "纓縮繕繳網羅罰罷羨羣翹聳恥聶聾職聯聰肅腸膚骯腎腫脹脅膽勝膠脈髒臍腦膿腳脫臉臘膩騰輿艦艙艱豔藝節蕪蘆葦" +
            "蒼蘇蘋範莖繭荊薦莢蕩榮葷熒蔭藥萊蓮獲瑩蘿螢營蕭薩蔥蔣藍薊薔藹蘊虜慮虛蟲蝨雖蝦蝕蟻螞蠶蠱蠻蟄蛻蝸蠟蠅蟬" +
            "蠍釁銜補襯襖襪襲裝褲見觀規覓視覽覺觸譽謄計訂訃認譏討讓訖訓議訊記講諱訝許訛論訟諷設訪訣證評詛識詐訴診" +
            "謅詞譯試詩誠誅話誕詭詢詣該詳詫誡誣語誤誘誨說誦請諸諾讀誹課誰調諒諄談誼謀諜謊諧謂讒諺謎謝謠謗謙謹謾謬" +
            "譚讕譜譴貝貞負貢財責賢敗賬貨質販貪貧貶購貯貫貳賤貼貴貸貿費賀賊賈賄賃賂贓資賒賦賭贖賞賜賠賴贅賺賽贊贈" +
            "贍贏贛趙趕趨躍踐躊蹤躥軀車軋軌軒轉輪軟轟軸輕載轎較輔輛輩輝輥輻輯輸轅轄輾轍辭闢辯辮邊遼達遷過邁運還這" +
            "進遠違連遲跡適選遜遞邏遺遙鄧郵鄒鄰鬱鄭鄖鄲醞醬釀採釋裏鑑針釘釺釩釣鈣鈍鈔鐘鈉鋇鋼鑰欽鈞鎢鉤鈕錢鉗鉢鑽" +
            "鉀鈾鐵鉑鈴鉛鉚銅鋁鍘銑鉻銘鉸銥鏟銀鑄鋪鏈銷鎖鋤鍋鏽鋒鋅銳銻鍺錯錨錫鑼錘錐錦鍁錠鍵鋸錳鍬鍛鍍鎂鎮鑷鎳鎬" +
            "鎊鏡鐐鐳鐮鑲長門閃閉問闖閏閒間悶閘鬧閨聞閩閥閣閡閱閾閹閻闡闌闊隊陽陰陣階際陸隴陳陝隕險隨隱隸難僱雛霧" +
            "黴靜韋韌韓韻頁頂頃項順須頑顧頓頒頌預顱領頗頸頰頤頻頹穎顆題顏額顛顫顴風飄飛飢飯飲餞飾飽飼餌饒餃餅餓餒" +
            "餡館饋饞餾饅馬馭馱馴馳驅駁驢駛駒駐駝駕罵驕駱駭騁驗駿騎騙騷騾驟魚魯鮑鮮鯉鯨鰓鱉鱗鳥雞鳴鷗鴉鴨鴦鴛鴕鴿" +
            "鴻鵑鵝鵲鵬鶴鷹麥黃齊齒齡齲龍龔龜";

    private static final Map<Character, Character> TO_TRADITIONAL = new HashMap<>();
    private static final Map<Character, Character> TO_SIMPLIFIED = new HashMap<>();

    static {
        for (int i = 0; i < SIMPLIFIED.length(); i++) {
            TO_TRADITIONAL.put(SIMPLIFIED.charAt(i), TRADITIONAL.charAt(i));
            TO_SIMPLIFIED.put(TRADITIONAL.charAt(i), SIMPLIFIED.charAt(i));
        }
    }

    private ChineseConverter() {
    }

    /** Simplified to Traditional. */
    public static String toTraditional(String text) {
        return convert(text, TO_TRADITIONAL);
    }

    /** Traditional to Simplified. */
    public static String toSimplified(String text) {
        return convert(text, TO_SIMPLIFIED);
    }

    private static String convert(String text, Map<Character, Character> table) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            Character mapped = table.get(chars[i]);
            if (mapped != null) {
                chars[i] = mapped;
            }
        }
        return new String(chars);
    }
}
