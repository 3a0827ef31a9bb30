package com.umeng.comm.ui;

/**
 * SDK所有资源ID描述类
 */
public final class R {

	public static final class style
	{
		public static int a = 2131165184;
		public static int b = 2131165185;
		public static int c = 2131165188;
		public static int d = 2131165189;
		public static int e = 2131165186;
		public static int f = 2131165187;
	}

	public static final class layout
	{
		public static int a = 2130903040;
		public static int b = 2130903041;
		public static int c = 2130903042;
		public static int d = 2130903043;
		public static int e = 2130903044;
		public static int f = 2130903045;
		public static int g = 2130903046;
		public static int h = 2130903047;
		public static int i = 2130903048;
		public static int j = 2130903049;
		public static int k = 2130903050;
		public static int l = 2130903051;
		public static int m = 2130903052;
		public static int n = 2130903053;
		public static int o = 2130903054;
		public static int p = 2130903055;
		public static int q = 2130903056;
		public static int r = 2130903057;
		public static int s = 2130903058;
		public static int t = 2130903059;
		public static int u = 2130903060;
		public static int v = 2130903061;
		public static int w = 2130903062;
		public static int x = 2130903063;
		public static int y = 2130903064;
		public static int z = 2130903065;
		public static int A = 2130903066;
		public static int B = 2130903067;
		public static int C = 2130903068;
		public static int D = 2130903069;
		public static int E = 2130903070;
		public static int F = 2130903071;
		public static int G = 2130903072;
		public static int H = 2130903073;
		public static int I = 2130903074;
		public static int J = 2130903075;
		public static int K = 2130903076;
		public static int L = 2130903077;
		public static int M = 2130903078;
		public static int N = 2130903079;
	}

	public static final class id
	{
		public static int a = 2131230757;
		public static int b = 2131230765;
		public static int c = 2131230764;
		public static int d = 2131230720;
		public static int e = 2131230722;
		public static int f = 2131230723;
		public static int g = 2131230767;
		public static int h = 2131230866;
		public static int i = 2131230848;
		public static int j = 2131230808;
		public static int k = 2131230809;
		public static int l = 2131230724;
		public static int m = 2131230725;
		public static int n = 2131230738;
		public static int o = 2131230739;
		public static int p = 2131230743;
		public static int q = 2131230741;
		public static int r = 2131230740;
		public static int s = 2131230776;
		public static int t = 2131230843;
		public static int u = 2131230846;
		public static int v = 2131230744;
		public static int w = 2131230869;
		public static int x = 2131230777;
		public static int y = 2131230727;
		public static int z = 2131230819;
		public static int A = 2131230821;
		public static int B = 2131230820;
		public static int C = 2131230818;
		public static int D = 2131230734;
		public static int E = 2131230748;
		public static int F = 2131230746;
		public static int G = 2131230747;
		public static int H = 2131230812;
		public static int I = 2131230784;
		public static int J = 2131230752;
		public static int K = 2131230754;
		public static int L = 2131230759;
		public static int M = 2131230811;
		public static int N = 2131230772;
		public static int O = 2131230814;
		public static int P = 2131230890;
		public static int Q = 2131230755;
		public static int R = 2131230749;
		public static int S = 2131230782;
		public static int T = 2131230756;
		public static int U = 2131230750;
		public static int V = 2131230751;
		public static int W = 2131230887;
		public static int X = 2131230886;
		public static int Y = 2131230888;
		public static int Z = 2131230733;
		public static int aa = 2131230830;
		public static int ab = 2131230829;
		public static int ac = 2131230831;
		public static int ad = 2131230745;
		public static int ae = 2131230736;
		public static int af = 2131230735;
		public static int ag = 2131230792;
		public static int ah = 2131230804;
		public static int ai = 2131230730;
		public static int aj = 2131230731;
		public static int ak = 2131230794;
		public static int al = 2131230793;
		public static int am = 2131230796;
		public static int an = 2131230795;
		public static int ao = 2131230798;
		public static int ap = 2131230799;
		public static int aq = 2131230801;
		public static int ar = 2131230797;
		public static int as = 2131230800;
		public static int at = 2131230882;
		public static int au = 2131230732;
		public static int av = 2131230770;
		public static int aw = 2131230769;
		public static int ax = 2131230771;
		public static int ay = 2131230807;
		public static int az = 2131230815;
		public static int aA = 2131230810;
		public static int aB = 2131230844;
		public static int aC = 2131230836;
		public static int aD = 2131230858;
		public static int aE = 2131230775;
		public static int aF = 2131230817;
		public static int aG = 2131230816;
		public static int aH = 2131230813;
		public static int aI = 2131230773;
		public static int aJ = 2131230857;
		public static int aK = 2131230802;
		public static int aL = 2131230766;
		public static int aM = 2131230762;
		public static int aN = 2131230763;
		public static int aO = 2131230774;
		public static int aP = 2131230856;
		public static int aQ = 2131230761;
		public static int aR = 2131230768;
		public static int aS = 2131230760;
		public static int aT = 2131230889;
		public static int aU = 2131230891;
		public static int aV = 2131230783;
		public static int aW = 2131230729;
		public static int aX = 2131230737;
		public static int aY = 2131230842;
		public static int aZ = 2131230839;
		public static int ba = 2131230823;
		public static int bb = 2131230824;
		public static int bc = 2131230835;
		public static int bd = 2131230834;
		public static int be = 2131230827;
		public static int bf = 2131230826;
		public static int bg = 2131230825;
		public static int bh = 2131230884;
		public static int bi = 2131230883;
		public static int bj = 2131230885;
		public static int bk = 2131230828;
		public static int bl = 2131230803;
		public static int bm = 2131230849;
		public static int bn = 2131230850;
		public static int bo = 2131230862;
		public static int bp = 2131230806;
		public static int bq = 2131230805;
		public static int br = 2131230753;
		public static int bs = 2131230742;
		public static int bt = 2131230853;
		public static int bu = 2131230852;
		public static int bv = 2131230847;
		public static int bw = 2131230845;
		public static int bx = 2131230860;
		public static int by = 2131230859;
		public static int bz = 2131230861;
		public static int bA = 2131230781;
		public static int bB = 2131230841;
		public static int bC = 2131230840;
		public static int bD = 2131230863;
		public static int bE = 2131230864;
		public static int bF = 2131230780;
		public static int bG = 2131230786;
		public static int bH = 2131230865;
		public static int bI = 2131230871;
		public static int bJ = 2131230868;
		public static int bK = 2131230838;
		public static int bL = 2131230873;
		public static int bM = 2131230874;
		public static int bN = 2131230872;
		public static int bO = 2131230870;
		public static int bP = 2131230779;
		public static int bQ = 2131230867;
		public static int bR = 2131230787;
		public static int bS = 2131230785;
		public static int bT = 2131230855;
		public static int bU = 2131230878;
		public static int bV = 2131230881;
		public static int bW = 2131230880;
		public static int bX = 2131230789;
		public static int bY = 2131230876;
		public static int bZ = 2131230726;
		public static int ca = 2131230778;
		public static int cb = 2131230892;
		public static int cc = 2131230875;
		public static int cd = 2131230879;
		public static int ce = 2131230791;
		public static int cf = 2131230877;
		public static int cg = 2131230728;
		public static int ch = 2131230790;
		public static int ci = 2131230854;
		public static int cj = 2131230788;
		public static int ck = 2131230851;
		public static int cl = 2131230832;
		public static int cm = 2131230833;
		public static int cn = 2131230837;
		public static int co = 2131230822;
		public static int cp = 2131230758;
		public static int cq = 2131230721;
	}

	public static final class drawable
	{
		public static int a = 2130837504;
		public static int b = 2130837505;
		public static int c = 2130837506;
		public static int d = 2130837507;
		public static int e = 2130837508;
		public static int f = 2130837509;
		public static int g = 2130837510;
		public static int h = 2130837511;
		public static int i = 2130837512;
		public static int j = 2130837513;
		public static int k = 2130837514;
		public static int l = 2130837515;
		public static int m = 2130837516;
		public static int n = 2130837517;
		public static int o = 2130837518;
		public static int p = 2130837519;
		public static int q = 2130837520;
		public static int r = 2130837521;
		public static int s = 2130837522;
		public static int t = 2130837523;
		public static int u = 2130837524;
		public static int v = 2130837525;
		public static int w = 2130837526;
		public static int x = 2130837527;
		public static int y = 2130837528;
		public static int z = 2130837529;
		public static int A = 2130837530;
		public static int B = 2130837531;
		public static int C = 2130837532;
		public static int D = 2130837533;
		public static int E = 2130837534;
		public static int F = 2130837535;
		public static int G = 2130837536;
		public static int H = 2130837537;
		public static int I = 2130837538;
		public static int J = 2130837539;
		public static int K = 2130837540;
		public static int L = 2130837541;
		public static int M = 2130837542;
		public static int N = 2130837543;
		public static int O = 2130837544;
		public static int P = 2130837545;
		public static int Q = 2130837546;
		public static int R = 2130837547;
		public static int S = 2130837548;
		public static int T = 2130837549;
		public static int U = 2130837550;
		public static int V = 2130837551;
		public static int W = 2130837552;
		public static int X = 2130837553;
		public static int Y = 2130837554;
		public static int Z = 2130837555;
		public static int aa = 2130837556;
		public static int ab = 2130837557;
		public static int ac = 2130837558;
		public static int ad = 2130837559;
		public static int ae = 2130837560;
		public static int af = 2130837561;
		public static int ag = 2130837562;
		public static int ah = 2130837563;
		public static int ai = 2130837564;
		public static int aj = 2130837565;
		public static int ak = 2130837566;
		public static int al = 2130837567;
		public static int am = 2130837568;
		public static int an = 2130837569;
		public static int ao = 2130837570;
		public static int ap = 2130837571;
		public static int aq = 2130837572;
		public static int ar = 2130837573;
		public static int as = 2130837574;
		public static int at = 2130837575;
		public static int au = 2130837576;
		public static int av = 2130837577;
		public static int aw = 2130837578;
		public static int ax = 2130837579;
		public static int ay = 2130837580;
		public static int az = 2130837581;
		public static int aA = 2130837582;
		public static int aB = 2130837583;
		public static int aC = 2130837584;
		public static int aD = 2130837585;
		public static int aE = 2130837586;
		public static int aF = 2130837587;
		public static int aG = 2130837588;
		public static int aH = 2130837589;
		public static int aI = 2130837590;
		public static int aJ = 2130837591;
		public static int aK = 2130837592;
	}

	public static final class dimen
	{
		public static int a = 2131034118;
		public static int b = 2131034119;
		public static int c = 2131034120;
		public static int d = 2131034112;
		public static int e = 2131034113;
		public static int f = 2131034114;
		public static int g = 2131034115;
		public static int h = 2131034116;
		public static int i = 2131034117;
	}

	public static final class color
	{
		public static int a = 2130968601;
		public static int b = 2130968577;
		public static int c = 2130968576;
		public static int d = 2130968580;
		public static int e = 2130968587;
		public static int f = 2130968595;
		public static int g = 2130968588;
		public static int h = 2130968589;
		public static int i = 2130968579;
		public static int j = 2130968578;
		public static int k = 2130968594;
		public static int l = 2130968597;
		public static int m = 2130968598;
		public static int n = 2130968599;
		public static int o = 2130968600;
		public static int p = 2130968590;
		public static int q = 2130968592;
		public static int r = 2130968583;
		public static int s = 2130968584;
		public static int t = 2130968581;
		public static int u = 2130968582;
		public static int v = 2130968591;
		public static int w = 2130968586;
		public static int x = 2130968602;
		public static int y = 2130968585;
		public static int z = 2130968593;
		public static int A = 2130968596;
	}

	public static final class string
	{
		public static int a = 2131099652;
		public static int b = 2131099703;
		public static int c = 2131099701;
		public static int d = 2131099788;
		public static int e = 2131099677;
		public static int f = 2131099675;
		public static int g = 2131099671;
		public static int h = 2131099754;
		public static int i = 2131099742;
		public static int j = 2131099674;
		public static int k = 2131099716;
		public static int l = 2131099769;
		public static int m = 2131099772;
		public static int n = 2131099683;
		public static int o = 2131099730;
		public static int p = 2131099679;
		public static int q = 2131099762;
		public static int r = 2131099684;
		public static int s = 2131099731;
		public static int t = 2131099685;
		public static int u = 2131099787;
		public static int v = 2131099651;
		public static int w = 2131099768;
		public static int x = 2131099739;
		public static int y = 2131099699;
		public static int z = 2131099717;
		public static int A = 2131099718;
		public static int B = 2131099664;
		public static int C = 2131099747;
		public static int D = 2131099713;
		public static int E = 2131099714;
		public static int F = 2131099659;
		public static int G = 2131099711;
		public static int H = 2131099712;
		public static int I = 2131099725;
		public static int J = 2131099655;
		public static int K = 2131099656;
		public static int L = 2131099724;
		public static int M = 2131099667;
		public static int N = 2131099700;
		public static int O = 2131099774;
		public static int P = 2131099775;
		public static int Q = 2131099678;
		public static int R = 2131099746;
		public static int S = 2131099668;
		public static int T = 2131099753;
		public static int U = 2131099752;
		public static int V = 2131099719;
		public static int W = 2131099722;
		public static int X = 2131099750;
		public static int Y = 2131099751;
		public static int Z = 2131099755;
		public static int aa = 2131099672;
		public static int ab = 2131099743;
		public static int ac = 2131099749;
		public static int ad = 2131099673;
		public static int ae = 2131099648;
		public static int af = 2131099728;
		public static int ag = 2131099649;
		public static int ah = 2131099778;
		public static int ai = 2131099784;
		public static int aj = 2131099696;
		public static int ak = 2131099770;
		public static int al = 2131099698;
		public static int am = 2131099657;
		public static int an = 2131099715;
		public static int ao = 2131099791;
		public static int ap = 2131099650;
		public static int aq = 2131099697;
		public static int ar = 2131099748;
		public static int as = 2131099729;
		public static int at = 2131099782;
		public static int au = 2131099777;
		public static int av = 2131099745;
		public static int aw = 2131099744;
		public static int ax = 2131099781;
		public static int ay = 2131099665;
		public static int az = 2131099786;
		public static int aA = 2131099773;
		public static int aB = 2131099740;
		public static int aC = 2131099682;
		public static int aD = 2131099681;
		public static int aE = 2131099654;
		public static int aF = 2131099676;
		public static int aG = 2131099666;
		public static int aH = 2131099669;
		public static int aI = 2131099741;
		public static int aJ = 2131099763;
		public static int aK = 2131099723;
		public static int aL = 2131099704;
		public static int aM = 2131099790;
		public static int aN = 2131099789;
		public static int aO = 2131099721;
		public static int aP = 2131099705;
		public static int aQ = 2131099660;
		public static int aR = 2131099662;
		public static int aS = 2131099663;
		public static int aT = 2131099706;
		public static int aU = 2131099661;
		public static int aV = 2131099694;
		public static int aW = 2131099693;
		public static int aX = 2131099692;
		public static int aY = 2131099736;
		public static int aZ = 2131099737;
		public static int ba = 2131099735;
		public static int bb = 2131099738;
		public static int bc = 2131099732;
		public static int bd = 2131099702;
		public static int be = 2131099757;
		public static int bf = 2131099756;
		public static int bg = 2131099761;
		public static int bh = 2131099758;
		public static int bi = 2131099759;
		public static int bj = 2131099767;
		public static int bk = 2131099760;
		public static int bl = 2131099766;
		public static int bm = 2131099764;
		public static int bn = 2131099765;
		public static int bo = 2131099680;
		public static int bp = 2131099691;
		public static int bq = 2131099690;
		public static int br = 2131099687;
		public static int bs = 2131099686;
		public static int bt = 2131099689;
		public static int bu = 2131099688;
		public static int bv = 2131099658;
		public static int bw = 2131099771;
		public static int bx = 2131099695;
		public static int by = 2131099727;
		public static int bz = 2131099734;
		public static int bA = 2131099733;
		public static int bB = 2131099726;
		public static int bC = 2131099707;
		public static int bD = 2131099709;
		public static int bE = 2131099710;
		public static int bF = 2131099708;
		public static int bG = 2131099670;
		public static int bH = 2131099780;
		public static int bI = 2131099779;
		public static int bJ = 2131099785;
		public static int bK = 2131099653;
		public static int bL = 2131099783;
		public static int bM = 2131099776;
		public static int bN = 2131099720;
	}

	// 属性ID数组及其下标
	public static final class styleable
	{
		public static final int[] a = new int[]{
			2130771968,
			2130771969,
			2130771970,
			2130771971
		};
		public static int b = 3;
		public static int c = 0;
		public static int d = 2;
		public static int e = 1;
		public static final int[] f = new int[]{
			2130771972,
			2130771973,
			2130771974
		};
		public static int g = 1;
		public static int h = 0;
		public static int i = 2;
		public static final int[] j = new int[]{
			2130771975,
			2130771976,
			2130771977,
			2130771978,
			2130771979,
			2130771980,
			2130771981,
			2130771982,
			2130771983
		};
		public static int k = 7;
		public static int l = 8;
		public static int m = 5;
		public static int n = 1;
		public static int o = 2;
		public static int p = 4;
		public static int q = 3;
		public static int r = 6;
		public static int s = 0;
	}

	public static final class attr
	{
		public static int a = 2130771982;
		public static int b = 2130771983;
		public static int c = 2130771971;
		public static int d = 2130771980;
		public static int e = 2130771976;
		public static int f = 2130771977;
		public static int g = 2130771979;
		public static int h = 2130771978;
		public static int i = 2130771968;
		public static int j = 2130771973;
		public static int k = 2130771972;
		public static int l = 2130771974;
		public static int m = 2130771970;
		public static int n = 2130771981;
		public static int o = 2130771975;
		public static int p = 2130771969;
	}
}
