package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Hashtable;

/**
 * Holds lookup data for confidence levels as Double keys mapped to Double values. It keeps no
 * state of its own: each loader writes into the Hashtable the caller passes in, and the caller
 * owns that Hashtable.
 */
public class ConfTable1 {

	
		/**
	 * loads the table of confidence values for various confidence levels.
	 * @param map
	 */
	static final void getConfidence(Hashtable<Double, Double> map){
		// Segments are loaded in this fixed order into the same map. Hashtable.put replaces the
		// value of a key that is already present, so if two loaders ever write an equal key, the
		// one called later wins. Reordering these calls would change which value survives. The map
		// is never cleared here, so entries the caller put in beforehand stay, unless a loader
		// writes the same key. A null map fails with a NullPointerException on the first put,
		// before any entry is written.
		ConfTable1.getConfidence1(map);
		ConfTable1.getConfidence2(map);
		ConfTable1.getConfidence3(map);
		ConfTable1.getConfidence4(map);
		ConfTable1.getConfidence5(map);
		// The other table classes are filled into the same map after the five local segments. That
		// gives them the last word on any key they share with this class. Each put on a Hashtable
		// is synchronized on its own, but this sequence as a whole is not. Another thread reading
		// the map while this runs can find some keys present and later ones still missing.
		ConfTable2.getConfidence(map);
		ConfTable3.getConfidence(map);
	}
	
	/**
	 * loads the first segment of the table
	 * @param table
	 */
	private static final void getConfidence1(Hashtable<Double, Double> table){
			// Anchors the table at zero: key 0 maps to value 0, so the smallest level looked up
			// yields no width at all.
			table.put(new Double(0), new Double(0));
			// Near zero each value is about 1.12838 times its key. For example, 0.0001 gives
			// 0.00011284 and 0.001 gives 0.00112838. Values are given to eight decimal places.
			table.put(new Double(0.0001), new Double(0.00011284));
			table.put(new Double(0.0002), new Double(0.00022568));
			table.put(new Double(0.0003), new Double(0.00033851));
			table.put(new Double(0.0004), new Double(0.00045135));
			table.put(new Double(0.0005), new Double(0.00056419));
			table.put(new Double(0.0006), new Double(0.00067703));
			table.put(new Double(0.0007), new Double(0.00078987));
			// Trailing zeros are dropped from some literals: 0.0009027 here stands for 0.00090270
			// at eight places. This changes nothing about the double that is stored.
			table.put(new Double(0.0008), new Double(0.0009027));
			table.put(new Double(0.0009), new Double(0.00101554));
			table.put(new Double(0.001), new Double(0.00112838));
			table.put(new Double(0.0011), new Double(0.00124122));
			table.put(new Double(0.0012), new Double(0.00135405));
			table.put(new Double(0.0013), new Double(0.00146689));
			table.put(new Double(0.0014), new Double(0.00157973));
			table.put(new Double(0.0015), new Double(0.00169257));
			table.put(new Double(0.0016), new Double(0.00180541));
			table.put(new Double(0.0017), new Double(0.00191824));
			table.put(new Double(0.0018), new Double(0.00203108));
			table.put(new Double(0.0019), new Double(0.00214392));
			table.put(new Double(0.002), new Double(0.00225676));
			table.put(new Double(0.0021), new Double(0.00236959));
			table.put(new Double(0.0022), new Double(0.00248243));
			table.put(new Double(0.0023), new Double(0.00259527));
			table.put(new Double(0.0024), new Double(0.0027081));
			table.put(new Double(0.0025), new Double(0.00282094));
			table.put(new Double(0.0026), new Double(0.00293378));
			table.put(new Double(0.0027), new Double(0.00304662));
			table.put(new Double(0.0028), new Double(0.00315945));
			table.put(new Double(0.0029), new Double(0.00327229));
			table.put(new Double(0.003), new Double(0.00338513));
			table.put(new Double(0.0031), new Double(0.00349796));
			table.put(new Double(0.0032), new Double(0.0036108));
			table.put(new Double(0.0033), new Double(0.00372364));
			table.put(new Double(0.0034), new Double(0.00383647));
			table.put(new Double(0.0035), new Double(0.00394931));
			table.put(new Double(0.0036), new Double(0.00406215));
			table.put(new Double(0.0037), new Double(0.00417498));
			table.put(new Double(0.0038), new Double(0.00428782));
			table.put(new Double(0.0039), new Double(0.00440066));
			table.put(new Double(0.004), new Double(0.00451349));
			table.put(new Double(0.0041), new Double(0.00462633));
			table.put(new Double(0.0042), new Double(0.00473916));
			table.put(new Double(0.0043), new Double(0.004852));
			table.put(new Double(0.0044), new Double(0.00496484));
			table.put(new Double(0.0045), new Double(0.00507767));
			table.put(new Double(0.0046), new Double(0.00519051));
			table.put(new Double(0.0047), new Double(0.00530334));
			table.put(new Double(0.0048), new Double(0.00541618));
			table.put(new Double(0.0049), new Double(0.00552901));
			table.put(new Double(0.005), new Double(0.00564185));
			table.put(new Double(0.0051), new Double(0.00575468));
			table.put(new Double(0.0052), new Double(0.00586752));
			table.put(new Double(0.0053), new Double(0.00598035));
			table.put(new Double(0.0054), new Double(0.00609319));
			table.put(new Double(0.0055), new Double(0.00620602));
			table.put(new Double(0.0056), new Double(0.00631886));
			table.put(new Double(0.0057), new Double(0.00643169));
			table.put(new Double(0.0058), new Double(0.00654453));
			table.put(new Double(0.0059), new Double(0.00665736));
			table.put(new Double(0.006), new Double(0.00677019));
			table.put(new Double(0.0061), new Double(0.00688303));
			table.put(new Double(0.0062), new Double(0.00699586));
			table.put(new Double(0.0063), new Double(0.00710869));
			table.put(new Double(0.0064), new Double(0.00722153));
			table.put(new Double(0.0065), new Double(0.00733436));
			table.put(new Double(0.0066), new Double(0.00744719));
			table.put(new Double(0.0067), new Double(0.00756003));
			table.put(new Double(0.0068), new Double(0.00767286));
			table.put(new Double(0.0069), new Double(0.00778569));
			table.put(new Double(0.007), new Double(0.00789853));
			table.put(new Double(0.0071), new Double(0.00801136));
			table.put(new Double(0.0072), new Double(0.00812419));
			table.put(new Double(0.0073), new Double(0.00823702));
			table.put(new Double(0.0074), new Double(0.00834985));
			table.put(new Double(0.0075), new Double(0.00846269));
			table.put(new Double(0.0076), new Double(0.00857552));
			table.put(new Double(0.0077), new Double(0.00868835));
			table.put(new Double(0.0078), new Double(0.00880118));
			table.put(new Double(0.0079), new Double(0.00891401));
			table.put(new Double(0.008), new Double(0.00902684));
			table.put(new Double(0.0081), new Double(0.00913967));
			table.put(new Double(0.0082), new Double(0.0092525));
			table.put(new Double(0.0083), new Double(0.00936533));
			table.put(new Double(0.0084), new Double(0.00947816));
			table.put(new Double(0.0085), new Double(0.00959099));
			table.put(new Double(0.0086), new Double(0.00970382));
			table.put(new Double(0.0087), new Double(0.00981665));
			table.put(new Double(0.0088), new Double(0.00992948));
			table.put(new Double(0.0089), new Double(0.01004231));
			table.put(new Double(0.009), new Double(0.01015514));
			table.put(new Double(0.0091), new Double(0.01026797));
			table.put(new Double(0.0092), new Double(0.0103808));
			table.put(new Double(0.0093), new Double(0.01049362));
			table.put(new Double(0.0094), new Double(0.01060645));
			table.put(new Double(0.0095), new Double(0.01071928));
			table.put(new Double(0.0096), new Double(0.01083211));
			table.put(new Double(0.0097), new Double(0.01094493));
			table.put(new Double(0.0098), new Double(0.01105776));
			table.put(new Double(0.0099), new Double(0.01117059));
			// At 0.01 the ratio of value to key is 0.01128342 / 0.01 = 1.128342, still close to
			// the ratio seen near zero.
			table.put(new Double(0.01), new Double(0.01128342));
			table.put(new Double(0.0101), new Double(0.01139624));
			table.put(new Double(0.0102), new Double(0.01150907));
			table.put(new Double(0.0103), new Double(0.01162189));
			table.put(new Double(0.0104), new Double(0.01173472));
			table.put(new Double(0.0105), new Double(0.01184755));
			table.put(new Double(0.0106), new Double(0.01196037));
			table.put(new Double(0.0107), new Double(0.0120732));
			table.put(new Double(0.0108), new Double(0.01218602));
			table.put(new Double(0.0109), new Double(0.01229885));
			table.put(new Double(0.011), new Double(0.01241167));
			table.put(new Double(0.0111), new Double(0.01252449));
			table.put(new Double(0.0112), new Double(0.01263732));
			table.put(new Double(0.0113), new Double(0.01275014));
			table.put(new Double(0.0114), new Double(0.01286297));
			table.put(new Double(0.0115), new Double(0.01297579));
			table.put(new Double(0.0116), new Double(0.01308861));
			table.put(new Double(0.0117), new Double(0.01320143));
			table.put(new Double(0.0118), new Double(0.01331426));
			table.put(new Double(0.0119), new Double(0.01342708));
			table.put(new Double(0.012), new Double(0.0135399));
			table.put(new Double(0.0121), new Double(0.01365272));
			table.put(new Double(0.0122), new Double(0.01376554));
			table.put(new Double(0.0123), new Double(0.01387836));
			table.put(new Double(0.0124), new Double(0.01399118));
			table.put(new Double(0.0125), new Double(0.01410401));
			table.put(new Double(0.0126), new Double(0.01421683));
			table.put(new Double(0.0127), new Double(0.01432965));
			table.put(new Double(0.0128), new Double(0.01444246));
			table.put(new Double(0.0129), new Double(0.01455528));
			table.put(new Double(0.013), new Double(0.0146681));
			table.put(new Double(0.0131), new Double(0.01478092));
			table.put(new Double(0.0132), new Double(0.01489374));
			table.put(new Double(0.0133), new Double(0.01500656));
			table.put(new Double(0.0134), new Double(0.01511938));
			table.put(new Double(0.0135), new Double(0.01523219));
			table.put(new Double(0.0136), new Double(0.01534501));
			table.put(new Double(0.0137), new Double(0.01545783));
			table.put(new Double(0.0138), new Double(0.01557064));
			table.put(new Double(0.0139), new Double(0.01568346));
			table.put(new Double(0.014), new Double(0.01579628));
			table.put(new Double(0.0141), new Double(0.01590909));
			table.put(new Double(0.0142), new Double(0.01602191));
			table.put(new Double(0.0143), new Double(0.01613472));
			table.put(new Double(0.0144), new Double(0.01624754));
			table.put(new Double(0.0145), new Double(0.01636035));
			table.put(new Double(0.0146), new Double(0.01647317));
			table.put(new Double(0.0147), new Double(0.01658598));
			table.put(new Double(0.0148), new Double(0.01669879));
			table.put(new Double(0.0149), new Double(0.01681161));
			table.put(new Double(0.015), new Double(0.01692442));
			table.put(new Double(0.0151), new Double(0.01703723));
			table.put(new Double(0.0152), new Double(0.01715004));
			table.put(new Double(0.0153), new Double(0.01726285));
			table.put(new Double(0.0154), new Double(0.01737567));
			table.put(new Double(0.0155), new Double(0.01748848));
			table.put(new Double(0.0156), new Double(0.01760129));
			table.put(new Double(0.0157), new Double(0.0177141));
			table.put(new Double(0.0158), new Double(0.01782691));
			table.put(new Double(0.0159), new Double(0.01793972));
			table.put(new Double(0.016), new Double(0.01805253));
			table.put(new Double(0.0161), new Double(0.01816534));
			table.put(new Double(0.0162), new Double(0.01827814));
			table.put(new Double(0.0163), new Double(0.01839095));
			table.put(new Double(0.0164), new Double(0.01850376));
			table.put(new Double(0.0165), new Double(0.01861657));
			table.put(new Double(0.0166), new Double(0.01872937));
			table.put(new Double(0.0167), new Double(0.01884218));
			table.put(new Double(0.0168), new Double(0.01895499));
			table.put(new Double(0.0169), new Double(0.01906779));
			table.put(new Double(0.017), new Double(0.0191806));
			table.put(new Double(0.0171), new Double(0.0192934));
			table.put(new Double(0.0172), new Double(0.01940621));
			table.put(new Double(0.0173), new Double(0.01951901));
			table.put(new Double(0.0174), new Double(0.01963182));
			table.put(new Double(0.0175), new Double(0.01974462));
			table.put(new Double(0.0176), new Double(0.01985742));
			table.put(new Double(0.0177), new Double(0.01997023));
			table.put(new Double(0.0178), new Double(0.02008303));
			table.put(new Double(0.0179), new Double(0.02019583));
			table.put(new Double(0.018), new Double(0.02030863));
			table.put(new Double(0.0181), new Double(0.02042143));
			table.put(new Double(0.0182), new Double(0.02053423));
			table.put(new Double(0.0183), new Double(0.02064703));
			table.put(new Double(0.0184), new Double(0.02075983));
			table.put(new Double(0.0185), new Double(0.02087263));
			table.put(new Double(0.0186), new Double(0.02098543));
			table.put(new Double(0.0187), new Double(0.02109823));
			table.put(new Double(0.0188), new Double(0.02121103));
			table.put(new Double(0.0189), new Double(0.02132383));
			table.put(new Double(0.019), new Double(0.02143662));
			table.put(new Double(0.0191), new Double(0.02154942));
			table.put(new Double(0.0192), new Double(0.02166222));
			table.put(new Double(0.0193), new Double(0.02177501));
			table.put(new Double(0.0194), new Double(0.02188781));
			table.put(new Double(0.0195), new Double(0.02200061));
			table.put(new Double(0.0196), new Double(0.0221134));
			table.put(new Double(0.0197), new Double(0.02222619));
			table.put(new Double(0.0198), new Double(0.02233899));
			table.put(new Double(0.0199), new Double(0.02245178));
			table.put(new Double(0.02), new Double(0.02256457));
			table.put(new Double(0.0201), new Double(0.02267737));
			table.put(new Double(0.0202), new Double(0.02279016));
			table.put(new Double(0.0203), new Double(0.02290295));
			table.put(new Double(0.0204), new Double(0.02301574));
			table.put(new Double(0.0205), new Double(0.02312853));
			table.put(new Double(0.0206), new Double(0.02324132));
			table.put(new Double(0.0207), new Double(0.02335411));
			table.put(new Double(0.0208), new Double(0.0234669));
			table.put(new Double(0.0209), new Double(0.02357969));
			table.put(new Double(0.021), new Double(0.02369248));
			table.put(new Double(0.0211), new Double(0.02380527));
			table.put(new Double(0.0212), new Double(0.02391806));
			table.put(new Double(0.0213), new Double(0.02403084));
			table.put(new Double(0.0214), new Double(0.02414363));
			table.put(new Double(0.0215), new Double(0.02425641));
			table.put(new Double(0.0216), new Double(0.0243692));
			table.put(new Double(0.0217), new Double(0.02448199));
			table.put(new Double(0.0218), new Double(0.02459477));
			table.put(new Double(0.0219), new Double(0.02470755));
			table.put(new Double(0.022), new Double(0.02482034));
			table.put(new Double(0.0221), new Double(0.02493312));
			table.put(new Double(0.0222), new Double(0.0250459));
			table.put(new Double(0.0223), new Double(0.02515868));
			table.put(new Double(0.0224), new Double(0.02527147));
			table.put(new Double(0.0225), new Double(0.02538425));
			table.put(new Double(0.0226), new Double(0.02549703));
			table.put(new Double(0.0227), new Double(0.02560981));
			table.put(new Double(0.0228), new Double(0.02572259));
			table.put(new Double(0.0229), new Double(0.02583537));
			table.put(new Double(0.023), new Double(0.02594815));
			table.put(new Double(0.0231), new Double(0.02606092));
			table.put(new Double(0.0232), new Double(0.0261737));
			table.put(new Double(0.0233), new Double(0.02628648));
			table.put(new Double(0.0234), new Double(0.02639925));
			table.put(new Double(0.0235), new Double(0.02651203));
			table.put(new Double(0.0236), new Double(0.02662481));
			table.put(new Double(0.0237), new Double(0.02673758));
			table.put(new Double(0.0238), new Double(0.02685035));
			table.put(new Double(0.0239), new Double(0.02696313));
			table.put(new Double(0.024), new Double(0.0270759));
			table.put(new Double(0.0241), new Double(0.02718867));
			table.put(new Double(0.0242), new Double(0.02730145));
			table.put(new Double(0.0243), new Double(0.02741422));
			table.put(new Double(0.0244), new Double(0.02752699));
			table.put(new Double(0.0245), new Double(0.02763976));
			table.put(new Double(0.0246), new Double(0.02775253));
			table.put(new Double(0.0247), new Double(0.0278653));
			table.put(new Double(0.0248), new Double(0.02797807));
			table.put(new Double(0.0249), new Double(0.02809084));
			table.put(new Double(0.025), new Double(0.0282036));
			table.put(new Double(0.0251), new Double(0.02831637));
			table.put(new Double(0.0252), new Double(0.02842914));
			table.put(new Double(0.0253), new Double(0.0285419));
			table.put(new Double(0.0254), new Double(0.02865467));
			table.put(new Double(0.0255), new Double(0.02876743));
			table.put(new Double(0.0256), new Double(0.0288802));
			table.put(new Double(0.0257), new Double(0.02899296));
			table.put(new Double(0.0258), new Double(0.02910572));
			table.put(new Double(0.0259), new Double(0.02921849));
			table.put(new Double(0.026), new Double(0.02933125));
			table.put(new Double(0.0261), new Double(0.02944401));
			table.put(new Double(0.0262), new Double(0.02955677));
			table.put(new Double(0.0263), new Double(0.02966953));
			table.put(new Double(0.0264), new Double(0.02978229));
			table.put(new Double(0.0265), new Double(0.02989505));
			table.put(new Double(0.0266), new Double(0.03000781));
			table.put(new Double(0.0267), new Double(0.03012057));
			table.put(new Double(0.0268), new Double(0.03023332));
			table.put(new Double(0.0269), new Double(0.03034608));
			table.put(new Double(0.027), new Double(0.03045884));
			table.put(new Double(0.0271), new Double(0.03057159));
			table.put(new Double(0.0272), new Double(0.03068435));
			table.put(new Double(0.0273), new Double(0.0307971));
			table.put(new Double(0.0274), new Double(0.03090985));
			table.put(new Double(0.0275), new Double(0.03102261));
			table.put(new Double(0.0276), new Double(0.03113536));
			table.put(new Double(0.0277), new Double(0.03124811));
			table.put(new Double(0.0278), new Double(0.03136086));
			table.put(new Double(0.0279), new Double(0.03147361));
			table.put(new Double(0.028), new Double(0.03158636));
			table.put(new Double(0.0281), new Double(0.03169911));
			table.put(new Double(0.0282), new Double(0.03181186));
			table.put(new Double(0.0283), new Double(0.03192461));
			table.put(new Double(0.0284), new Double(0.03203735));
			table.put(new Double(0.0285), new Double(0.0321501));
			table.put(new Double(0.0286), new Double(0.03226285));
			table.put(new Double(0.0287), new Double(0.03237559));
			table.put(new Double(0.0288), new Double(0.03248834));
			table.put(new Double(0.0289), new Double(0.03260108));
			table.put(new Double(0.029), new Double(0.03271382));
			table.put(new Double(0.0291), new Double(0.03282657));
			table.put(new Double(0.0292), new Double(0.03293931));
			table.put(new Double(0.0293), new Double(0.03305205));
			table.put(new Double(0.0294), new Double(0.03316479));
			table.put(new Double(0.0295), new Double(0.03327753));
			table.put(new Double(0.0296), new Double(0.03339027));
			table.put(new Double(0.0297), new Double(0.03350301));
			table.put(new Double(0.0298), new Double(0.03361575));
			table.put(new Double(0.0299), new Double(0.03372849));
			table.put(new Double(0.03), new Double(0.03384122));
			table.put(new Double(0.0301), new Double(0.03395396));
			table.put(new Double(0.0302), new Double(0.03406669));
			table.put(new Double(0.0303), new Double(0.03417943));
			table.put(new Double(0.0304), new Double(0.03429216));
			table.put(new Double(0.0305), new Double(0.0344049));
			table.put(new Double(0.0306), new Double(0.03451763));
			table.put(new Double(0.0307), new Double(0.03463036));
			table.put(new Double(0.0308), new Double(0.03474309));
			table.put(new Double(0.0309), new Double(0.03485582));
			table.put(new Double(0.031), new Double(0.03496855));
			table.put(new Double(0.0311), new Double(0.03508128));
			table.put(new Double(0.0312), new Double(0.03519401));
			table.put(new Double(0.0313), new Double(0.03530674));
			table.put(new Double(0.0314), new Double(0.03541946));
			table.put(new Double(0.0315), new Double(0.03553219));
			table.put(new Double(0.0316), new Double(0.03564492));
			table.put(new Double(0.0317), new Double(0.03575764));
			table.put(new Double(0.0318), new Double(0.03587037));
			table.put(new Double(0.0319), new Double(0.03598309));
			table.put(new Double(0.032), new Double(0.03609581));
			table.put(new Double(0.0321), new Double(0.03620853));
			table.put(new Double(0.0322), new Double(0.03632126));
			table.put(new Double(0.0323), new Double(0.03643398));
			table.put(new Double(0.0324), new Double(0.0365467));
			table.put(new Double(0.0325), new Double(0.03665942));
			table.put(new Double(0.0326), new Double(0.03677213));
			table.put(new Double(0.0327), new Double(0.03688485));
			table.put(new Double(0.0328), new Double(0.03699757));
			table.put(new Double(0.0329), new Double(0.03711028));
			table.put(new Double(0.033), new Double(0.037223));
			table.put(new Double(0.0331), new Double(0.03733571));
			table.put(new Double(0.0332), new Double(0.03744843));
			table.put(new Double(0.0333), new Double(0.03756114));
			table.put(new Double(0.0334), new Double(0.03767385));
			table.put(new Double(0.0335), new Double(0.03778657));
			table.put(new Double(0.0336), new Double(0.03789928));
			table.put(new Double(0.0337), new Double(0.03801199));
			table.put(new Double(0.0338), new Double(0.0381247));
			table.put(new Double(0.0339), new Double(0.03823741));
			table.put(new Double(0.034), new Double(0.03835011));
			table.put(new Double(0.0341), new Double(0.03846282));
			table.put(new Double(0.0342), new Double(0.03857553));
			table.put(new Double(0.0343), new Double(0.03868823));
			table.put(new Double(0.0344), new Double(0.03880094));
			table.put(new Double(0.0345), new Double(0.03891364));
			table.put(new Double(0.0346), new Double(0.03902634));
			table.put(new Double(0.0347), new Double(0.03913905));
			table.put(new Double(0.0348), new Double(0.03925175));
			table.put(new Double(0.0349), new Double(0.03936445));
			table.put(new Double(0.035), new Double(0.03947715));
			table.put(new Double(0.0351), new Double(0.03958985));
			table.put(new Double(0.0352), new Double(0.03970255));
			table.put(new Double(0.0353), new Double(0.03981525));
			table.put(new Double(0.0354), new Double(0.03992794));
			table.put(new Double(0.0355), new Double(0.04004064));
			table.put(new Double(0.0356), new Double(0.04015333));
			table.put(new Double(0.0357), new Double(0.04026603));
			table.put(new Double(0.0358), new Double(0.04037872));
			table.put(new Double(0.0359), new Double(0.04049142));
			table.put(new Double(0.036), new Double(0.04060411));
			table.put(new Double(0.0361), new Double(0.0407168));
			table.put(new Double(0.0362), new Double(0.04082949));
			table.put(new Double(0.0363), new Double(0.04094218));
			table.put(new Double(0.0364), new Double(0.04105487));
			table.put(new Double(0.0365), new Double(0.04116756));
			table.put(new Double(0.0366), new Double(0.04128024));
			table.put(new Double(0.0367), new Double(0.04139293));
			table.put(new Double(0.0368), new Double(0.04150562));
			table.put(new Double(0.0369), new Double(0.0416183));
			table.put(new Double(0.037), new Double(0.04173099));
			table.put(new Double(0.0371), new Double(0.04184367));
			table.put(new Double(0.0372), new Double(0.04195635));
			table.put(new Double(0.0373), new Double(0.04206903));
			table.put(new Double(0.0374), new Double(0.04218171));
			table.put(new Double(0.0375), new Double(0.04229439));
			table.put(new Double(0.0376), new Double(0.04240707));
			table.put(new Double(0.0377), new Double(0.04251975));
			table.put(new Double(0.0378), new Double(0.04263243));
			table.put(new Double(0.0379), new Double(0.0427451));
			table.put(new Double(0.038), new Double(0.04285778));
			table.put(new Double(0.0381), new Double(0.04297045));
			table.put(new Double(0.0382), new Double(0.04308313));
			table.put(new Double(0.0383), new Double(0.0431958));
			table.put(new Double(0.0384), new Double(0.04330847));
			table.put(new Double(0.0385), new Double(0.04342114));
			table.put(new Double(0.0386), new Double(0.04353381));
			table.put(new Double(0.0387), new Double(0.04364648));
			table.put(new Double(0.0388), new Double(0.04375915));
			table.put(new Double(0.0389), new Double(0.04387182));
			table.put(new Double(0.039), new Double(0.04398449));
			table.put(new Double(0.0391), new Double(0.04409715));
			table.put(new Double(0.0392), new Double(0.04420982));
			table.put(new Double(0.0393), new Double(0.04432248));
			table.put(new Double(0.0394), new Double(0.04443514));
			table.put(new Double(0.0395), new Double(0.04454781));
			table.put(new Double(0.0396), new Double(0.04466047));
			table.put(new Double(0.0397), new Double(0.04477313));
			table.put(new Double(0.0398), new Double(0.04488579));
			table.put(new Double(0.0399), new Double(0.04499845));
			table.put(new Double(0.04), new Double(0.04511111));
			table.put(new Double(0.0401), new Double(0.04522376));
			table.put(new Double(0.0402), new Double(0.04533642));
			table.put(new Double(0.0403), new Double(0.04544907));
			table.put(new Double(0.0404), new Double(0.04556173));
			table.put(new Double(0.0405), new Double(0.04567438));
			table.put(new Double(0.0406), new Double(0.04578703));
			table.put(new Double(0.0407), new Double(0.04589969));
			table.put(new Double(0.0408), new Double(0.04601234));
			table.put(new Double(0.0409), new Double(0.04612499));
			table.put(new Double(0.041), new Double(0.04623764));
			table.put(new Double(0.0411), new Double(0.04635028));
			table.put(new Double(0.0412), new Double(0.04646293));
			table.put(new Double(0.0413), new Double(0.04657558));
			table.put(new Double(0.0414), new Double(0.04668822));
			table.put(new Double(0.0415), new Double(0.04680087));
			table.put(new Double(0.0416), new Double(0.04691351));
			table.put(new Double(0.0417), new Double(0.04702615));
			table.put(new Double(0.0418), new Double(0.04713879));
			table.put(new Double(0.0419), new Double(0.04725143));
			table.put(new Double(0.042), new Double(0.04736407));
			table.put(new Double(0.0421), new Double(0.04747671));
			table.put(new Double(0.0422), new Double(0.04758935));
			table.put(new Double(0.0423), new Double(0.04770199));
			table.put(new Double(0.0424), new Double(0.04781462));
			table.put(new Double(0.0425), new Double(0.04792726));
			table.put(new Double(0.0426), new Double(0.04803989));
			table.put(new Double(0.0427), new Double(0.04815252));
			table.put(new Double(0.0428), new Double(0.04826516));
			table.put(new Double(0.0429), new Double(0.04837779));
			table.put(new Double(0.043), new Double(0.04849042));
			table.put(new Double(0.0431), new Double(0.04860305));
			table.put(new Double(0.0432), new Double(0.04871567));
			table.put(new Double(0.0433), new Double(0.0488283));
			table.put(new Double(0.0434), new Double(0.04894093));
			table.put(new Double(0.0435), new Double(0.04905355));
			table.put(new Double(0.0436), new Double(0.04916618));
			table.put(new Double(0.0437), new Double(0.0492788));
			table.put(new Double(0.0438), new Double(0.04939142));
			table.put(new Double(0.0439), new Double(0.04950404));
			table.put(new Double(0.044), new Double(0.04961666));
			table.put(new Double(0.0441), new Double(0.04972928));
			table.put(new Double(0.0442), new Double(0.0498419));
			table.put(new Double(0.0443), new Double(0.04995452));
			table.put(new Double(0.0444), new Double(0.05006713));
			table.put(new Double(0.0445), new Double(0.05017975));
			table.put(new Double(0.0446), new Double(0.05029236));
			table.put(new Double(0.0447), new Double(0.05040498));
			table.put(new Double(0.0448), new Double(0.05051759));
			table.put(new Double(0.0449), new Double(0.0506302));
			table.put(new Double(0.045), new Double(0.05074281));
			table.put(new Double(0.0451), new Double(0.05085542));
			table.put(new Double(0.0452), new Double(0.05096803));
			table.put(new Double(0.0453), new Double(0.05108063));
			table.put(new Double(0.0454), new Double(0.05119324));
			table.put(new Double(0.0455), new Double(0.05130584));
			table.put(new Double(0.0456), new Double(0.05141845));
			table.put(new Double(0.0457), new Double(0.05153105));
			table.put(new Double(0.0458), new Double(0.05164365));
			table.put(new Double(0.0459), new Double(0.05175625));
			table.put(new Double(0.046), new Double(0.05186885));
			table.put(new Double(0.0461), new Double(0.05198145));
			table.put(new Double(0.0462), new Double(0.05209405));
			table.put(new Double(0.0463), new Double(0.05220665));
			table.put(new Double(0.0464), new Double(0.05231924));
			table.put(new Double(0.0465), new Double(0.05243184));
			table.put(new Double(0.0466), new Double(0.05254443));
			table.put(new Double(0.0467), new Double(0.05265702));
			table.put(new Double(0.0468), new Double(0.05276962));
			table.put(new Double(0.0469), new Double(0.05288221));
			table.put(new Double(0.047), new Double(0.0529948));
			table.put(new Double(0.0471), new Double(0.05310738));
			table.put(new Double(0.0472), new Double(0.05321997));
			table.put(new Double(0.0473), new Double(0.05333256));
			table.put(new Double(0.0474), new Double(0.05344514));
			table.put(new Double(0.0475), new Double(0.05355773));
			table.put(new Double(0.0476), new Double(0.05367031));
			table.put(new Double(0.0477), new Double(0.05378289));
			table.put(new Double(0.0478), new Double(0.05389547));
			table.put(new Double(0.0479), new Double(0.05400805));
			table.put(new Double(0.048), new Double(0.05412063));
			table.put(new Double(0.0481), new Double(0.05423321));
			table.put(new Double(0.0482), new Double(0.05434579));
			table.put(new Double(0.0483), new Double(0.05445836));
			table.put(new Double(0.0484), new Double(0.05457094));
			table.put(new Double(0.0485), new Double(0.05468351));
			table.put(new Double(0.0486), new Double(0.05479608));
			table.put(new Double(0.0487), new Double(0.05490865));
			table.put(new Double(0.0488), new Double(0.05502122));
			table.put(new Double(0.0489), new Double(0.05513379));
			table.put(new Double(0.049), new Double(0.05524636));
			table.put(new Double(0.0491), new Double(0.05535893));
			table.put(new Double(0.0492), new Double(0.05547149));
			table.put(new Double(0.0493), new Double(0.05558406));
			table.put(new Double(0.0494), new Double(0.05569662));
			table.put(new Double(0.0495), new Double(0.05580918));
			table.put(new Double(0.0496), new Double(0.05592174));
			table.put(new Double(0.0497), new Double(0.0560343));
			table.put(new Double(0.0498), new Double(0.05614686));
			table.put(new Double(0.0499), new Double(0.05625942));
			// Values keep rising with the key, but each step of 0.0001 adds a little less than the
			// one before. From 0.05 to 0.0501 the value grows by 0.05648453 - 0.05637198 =
			// 0.00011255, against 0.00011284 at the start. The ratio here is 0.05637198 / 0.05 =
			// 1.1274396.
			table.put(new Double(0.05), new Double(0.05637198));
			table.put(new Double(0.0501), new Double(0.05648453));
			table.put(new Double(0.0502), new Double(0.05659709));
			table.put(new Double(0.0503), new Double(0.05670964));
			table.put(new Double(0.0504), new Double(0.05682219));
			table.put(new Double(0.0505), new Double(0.05693474));
			table.put(new Double(0.0506), new Double(0.05704729));
			table.put(new Double(0.0507), new Double(0.05715984));
			table.put(new Double(0.0508), new Double(0.05727239));
			table.put(new Double(0.0509), new Double(0.05738494));
			table.put(new Double(0.051), new Double(0.05749748));
			table.put(new Double(0.0511), new Double(0.05761003));
			table.put(new Double(0.0512), new Double(0.05772257));
			table.put(new Double(0.0513), new Double(0.05783511));
			table.put(new Double(0.0514), new Double(0.05794765));
			table.put(new Double(0.0515), new Double(0.05806019));
			table.put(new Double(0.0516), new Double(0.05817273));
			table.put(new Double(0.0517), new Double(0.05828527));
			table.put(new Double(0.0518), new Double(0.0583978));
			table.put(new Double(0.0519), new Double(0.05851034));
			table.put(new Double(0.052), new Double(0.05862287));
			table.put(new Double(0.0521), new Double(0.05873541));
			table.put(new Double(0.0522), new Double(0.05884794));
			table.put(new Double(0.0523), new Double(0.05896047));
			table.put(new Double(0.0524), new Double(0.059073));
			table.put(new Double(0.0525), new Double(0.05918552));
			table.put(new Double(0.0526), new Double(0.05929805));
			table.put(new Double(0.0527), new Double(0.05941058));
			table.put(new Double(0.0528), new Double(0.0595231));
			table.put(new Double(0.0529), new Double(0.05963562));
			table.put(new Double(0.053), new Double(0.05974815));
			table.put(new Double(0.0531), new Double(0.05986067));
			table.put(new Double(0.0532), new Double(0.05997319));
			table.put(new Double(0.0533), new Double(0.06008571));
			table.put(new Double(0.0534), new Double(0.06019822));
			table.put(new Double(0.0535), new Double(0.06031074));
			table.put(new Double(0.0536), new Double(0.06042325));
			table.put(new Double(0.0537), new Double(0.06053577));
			table.put(new Double(0.0538), new Double(0.06064828));
			table.put(new Double(0.0539), new Double(0.06076079));
			table.put(new Double(0.054), new Double(0.0608733));
			table.put(new Double(0.0541), new Double(0.06098581));
			table.put(new Double(0.0542), new Double(0.06109832));
			table.put(new Double(0.0543), new Double(0.06121082));
			table.put(new Double(0.0544), new Double(0.06132333));
			table.put(new Double(0.0545), new Double(0.06143583));
			table.put(new Double(0.0546), new Double(0.06154833));
			table.put(new Double(0.0547), new Double(0.06166084));
			table.put(new Double(0.0548), new Double(0.06177334));
			table.put(new Double(0.0549), new Double(0.06188584));
			table.put(new Double(0.055), new Double(0.06199833));
			table.put(new Double(0.0551), new Double(0.06211083));
			table.put(new Double(0.0552), new Double(0.06222332));
			table.put(new Double(0.0553), new Double(0.06233582));
			table.put(new Double(0.0554), new Double(0.06244831));
			table.put(new Double(0.0555), new Double(0.0625608));
			table.put(new Double(0.0556), new Double(0.06267329));
			table.put(new Double(0.0557), new Double(0.06278578));
			table.put(new Double(0.0558), new Double(0.06289827));
			table.put(new Double(0.0559), new Double(0.06301076));
			table.put(new Double(0.056), new Double(0.06312324));
			table.put(new Double(0.0561), new Double(0.06323573));
			table.put(new Double(0.0562), new Double(0.06334821));
			table.put(new Double(0.0563), new Double(0.06346069));
			table.put(new Double(0.0564), new Double(0.06357317));
			table.put(new Double(0.0565), new Double(0.06368565));
			table.put(new Double(0.0566), new Double(0.06379813));
			table.put(new Double(0.0567), new Double(0.0639106));
			table.put(new Double(0.0568), new Double(0.06402308));
			table.put(new Double(0.0569), new Double(0.06413555));
			table.put(new Double(0.057), new Double(0.06424802));
			table.put(new Double(0.0571), new Double(0.0643605));
			table.put(new Double(0.0572), new Double(0.06447297));
			table.put(new Double(0.0573), new Double(0.06458543));
			table.put(new Double(0.0574), new Double(0.0646979));
			table.put(new Double(0.0575), new Double(0.06481037));
			table.put(new Double(0.0576), new Double(0.06492283));
			table.put(new Double(0.0577), new Double(0.0650353));
			table.put(new Double(0.0578), new Double(0.06514776));
			table.put(new Double(0.0579), new Double(0.06526022));
			table.put(new Double(0.058), new Double(0.06537268));
			table.put(new Double(0.0581), new Double(0.06548514));
			table.put(new Double(0.0582), new Double(0.06559759));
			table.put(new Double(0.0583), new Double(0.06571005));
			table.put(new Double(0.0584), new Double(0.0658225));
			table.put(new Double(0.0585), new Double(0.06593496));
			table.put(new Double(0.0586), new Double(0.06604741));
			table.put(new Double(0.0587), new Double(0.06615986));
			table.put(new Double(0.0588), new Double(0.06627231));
			table.put(new Double(0.0589), new Double(0.06638476));
			table.put(new Double(0.059), new Double(0.0664972));
			table.put(new Double(0.0591), new Double(0.06660965));
			table.put(new Double(0.0592), new Double(0.06672209));
			table.put(new Double(0.0593), new Double(0.06683453));
			table.put(new Double(0.0594), new Double(0.06694698));
			table.put(new Double(0.0595), new Double(0.06705942));
			table.put(new Double(0.0596), new Double(0.06717185));
			table.put(new Double(0.0597), new Double(0.06728429));
			table.put(new Double(0.0598), new Double(0.06739673));
			table.put(new Double(0.0599), new Double(0.06750916));
			table.put(new Double(0.06), new Double(0.06762159));
			table.put(new Double(0.0601), new Double(0.06773403));
			table.put(new Double(0.0602), new Double(0.06784646));
			table.put(new Double(0.0603), new Double(0.06795889));
			table.put(new Double(0.0604), new Double(0.06807131));
			table.put(new Double(0.0605), new Double(0.06818374));
			table.put(new Double(0.0606), new Double(0.06829616));
			table.put(new Double(0.0607), new Double(0.06840859));
			table.put(new Double(0.0608), new Double(0.06852101));
			table.put(new Double(0.0609), new Double(0.06863343));
			table.put(new Double(0.061), new Double(0.06874585));
			table.put(new Double(0.0611), new Double(0.06885827));
			table.put(new Double(0.0612), new Double(0.06897069));
			table.put(new Double(0.0613), new Double(0.0690831));
			table.put(new Double(0.0614), new Double(0.06919552));
			table.put(new Double(0.0615), new Double(0.06930793));
			table.put(new Double(0.0616), new Double(0.06942034));
			table.put(new Double(0.0617), new Double(0.06953275));
			table.put(new Double(0.0618), new Double(0.06964516));
			table.put(new Double(0.0619), new Double(0.06975756));
			table.put(new Double(0.062), new Double(0.06986997));
			table.put(new Double(0.0621), new Double(0.06998237));
			table.put(new Double(0.0622), new Double(0.07009478));
			table.put(new Double(0.0623), new Double(0.07020718));
			table.put(new Double(0.0624), new Double(0.07031958));
			table.put(new Double(0.0625), new Double(0.07043198));
			table.put(new Double(0.0626), new Double(0.07054438));
			table.put(new Double(0.0627), new Double(0.07065677));
			table.put(new Double(0.0628), new Double(0.07076917));
			table.put(new Double(0.0629), new Double(0.07088156));
			table.put(new Double(0.063), new Double(0.07099395));
			table.put(new Double(0.0631), new Double(0.07110634));
			table.put(new Double(0.0632), new Double(0.07121873));
			table.put(new Double(0.0633), new Double(0.07133112));
			table.put(new Double(0.0634), new Double(0.0714435));
			table.put(new Double(0.0635), new Double(0.07155589));
			table.put(new Double(0.0636), new Double(0.07166827));
			table.put(new Double(0.0637), new Double(0.07178065));
			table.put(new Double(0.0638), new Double(0.07189303));
			table.put(new Double(0.0639), new Double(0.07200541));
			table.put(new Double(0.064), new Double(0.07211779));
			table.put(new Double(0.0641), new Double(0.07223016));
			table.put(new Double(0.0642), new Double(0.07234254));
			table.put(new Double(0.0643), new Double(0.07245491));
			table.put(new Double(0.0644), new Double(0.07256728));
			table.put(new Double(0.0645), new Double(0.07267965));
			table.put(new Double(0.0646), new Double(0.07279202));
			table.put(new Double(0.0647), new Double(0.07290439));
			table.put(new Double(0.0648), new Double(0.07301676));
			table.put(new Double(0.0649), new Double(0.07312912));
			table.put(new Double(0.065), new Double(0.07324148));
			table.put(new Double(0.0651), new Double(0.07335384));
			table.put(new Double(0.0652), new Double(0.0734662));
			table.put(new Double(0.0653), new Double(0.07357856));
			table.put(new Double(0.0654), new Double(0.07369092));
			table.put(new Double(0.0655), new Double(0.07380328));
			table.put(new Double(0.0656), new Double(0.07391563));
			table.put(new Double(0.0657), new Double(0.07402798));
			table.put(new Double(0.0658), new Double(0.07414033));
			table.put(new Double(0.0659), new Double(0.07425268));
			table.put(new Double(0.066), new Double(0.07436503));
			table.put(new Double(0.0661), new Double(0.07447738));
			table.put(new Double(0.0662), new Double(0.07458972));
			table.put(new Double(0.0663), new Double(0.07470207));
			table.put(new Double(0.0664), new Double(0.07481441));
			table.put(new Double(0.0665), new Double(0.07492675));
			table.put(new Double(0.0666), new Double(0.07503909));
			table.put(new Double(0.0667), new Double(0.07515143));
			table.put(new Double(0.0668), new Double(0.07526376));
			table.put(new Double(0.0669), new Double(0.0753761));
			table.put(new Double(0.067), new Double(0.07548843));
			table.put(new Double(0.0671), new Double(0.07560076));
			table.put(new Double(0.0672), new Double(0.07571309));
			table.put(new Double(0.0673), new Double(0.07582542));
			table.put(new Double(0.0674), new Double(0.07593775));
			table.put(new Double(0.0675), new Double(0.07605008));
			table.put(new Double(0.0676), new Double(0.0761624));
			table.put(new Double(0.0677), new Double(0.07627472));
			table.put(new Double(0.0678), new Double(0.07638704));
			table.put(new Double(0.0679), new Double(0.07649936));
			table.put(new Double(0.068), new Double(0.07661168));
			table.put(new Double(0.0681), new Double(0.076724));
			table.put(new Double(0.0682), new Double(0.07683631));
			table.put(new Double(0.0683), new Double(0.07694863));
			table.put(new Double(0.0684), new Double(0.07706094));
			table.put(new Double(0.0685), new Double(0.07717325));
			table.put(new Double(0.0686), new Double(0.07728556));
			table.put(new Double(0.0687), new Double(0.07739787));
			table.put(new Double(0.0688), new Double(0.07751017));
			table.put(new Double(0.0689), new Double(0.07762248));
			table.put(new Double(0.069), new Double(0.07773478));
			table.put(new Double(0.0691), new Double(0.07784708));
			table.put(new Double(0.0692), new Double(0.07795938));
			table.put(new Double(0.0693), new Double(0.07807168));
			table.put(new Double(0.0694), new Double(0.07818397));
			table.put(new Double(0.0695), new Double(0.07829627));
			table.put(new Double(0.0696), new Double(0.07840856));
			table.put(new Double(0.0697), new Double(0.07852085));
			table.put(new Double(0.0698), new Double(0.07863314));
			table.put(new Double(0.0699), new Double(0.07874543));
			table.put(new Double(0.07), new Double(0.07885772));
			table.put(new Double(0.0701), new Double(0.07897001));
			table.put(new Double(0.0702), new Double(0.07908229));
			table.put(new Double(0.0703), new Double(0.07919457));
			table.put(new Double(0.0704), new Double(0.07930685));
			table.put(new Double(0.0705), new Double(0.07941913));
			table.put(new Double(0.0706), new Double(0.07953141));
			table.put(new Double(0.0707), new Double(0.07964369));
			table.put(new Double(0.0708), new Double(0.07975596));
			table.put(new Double(0.0709), new Double(0.07986823));
			table.put(new Double(0.071), new Double(0.0799805));
			table.put(new Double(0.0711), new Double(0.08009277));
			table.put(new Double(0.0712), new Double(0.08020504));
			table.put(new Double(0.0713), new Double(0.08031731));
			table.put(new Double(0.0714), new Double(0.08042957));
			table.put(new Double(0.0715), new Double(0.08054184));
			table.put(new Double(0.0716), new Double(0.0806541));
			table.put(new Double(0.0717), new Double(0.08076636));
			table.put(new Double(0.0718), new Double(0.08087862));
			table.put(new Double(0.0719), new Double(0.08099087));
			table.put(new Double(0.072), new Double(0.08110313));
			table.put(new Double(0.0721), new Double(0.08121538));
			table.put(new Double(0.0722), new Double(0.08132764));
			table.put(new Double(0.0723), new Double(0.08143989));
			table.put(new Double(0.0724), new Double(0.08155213));
			table.put(new Double(0.0725), new Double(0.08166438));
			table.put(new Double(0.0726), new Double(0.08177663));
			table.put(new Double(0.0727), new Double(0.08188887));
			table.put(new Double(0.0728), new Double(0.08200111));
			table.put(new Double(0.0729), new Double(0.08211335));
			table.put(new Double(0.073), new Double(0.08222559));
			table.put(new Double(0.0731), new Double(0.08233783));
			table.put(new Double(0.0732), new Double(0.08245007));
			table.put(new Double(0.0733), new Double(0.0825623));
			table.put(new Double(0.0734), new Double(0.08267453));
			table.put(new Double(0.0735), new Double(0.08278676));
			table.put(new Double(0.0736), new Double(0.08289899));
			table.put(new Double(0.0737), new Double(0.08301122));
			table.put(new Double(0.0738), new Double(0.08312345));
			table.put(new Double(0.0739), new Double(0.08323567));
			table.put(new Double(0.074), new Double(0.08334789));
			table.put(new Double(0.0741), new Double(0.08346011));
			table.put(new Double(0.0742), new Double(0.08357233));
			table.put(new Double(0.0743), new Double(0.08368455));
			table.put(new Double(0.0744), new Double(0.08379677));
			table.put(new Double(0.0745), new Double(0.08390898));
			table.put(new Double(0.0746), new Double(0.08402119));
			table.put(new Double(0.0747), new Double(0.0841334));
			table.put(new Double(0.0748), new Double(0.08424561));
			table.put(new Double(0.0749), new Double(0.08435782));
			table.put(new Double(0.075), new Double(0.08447003));
			table.put(new Double(0.0751), new Double(0.08458223));
			table.put(new Double(0.0752), new Double(0.08469443));
			table.put(new Double(0.0753), new Double(0.08480663));
			table.put(new Double(0.0754), new Double(0.08491883));
			table.put(new Double(0.0755), new Double(0.08503103));
			table.put(new Double(0.0756), new Double(0.08514323));
			table.put(new Double(0.0757), new Double(0.08525542));
			table.put(new Double(0.0758), new Double(0.08536761));
			table.put(new Double(0.0759), new Double(0.0854798));
			table.put(new Double(0.076), new Double(0.08559199));
			table.put(new Double(0.0761), new Double(0.08570418));
			table.put(new Double(0.0762), new Double(0.08581636));
			table.put(new Double(0.0763), new Double(0.08592855));
			table.put(new Double(0.0764), new Double(0.08604073));
			table.put(new Double(0.0765), new Double(0.08615291));
			table.put(new Double(0.0766), new Double(0.08626509));
			table.put(new Double(0.0767), new Double(0.08637727));
			table.put(new Double(0.0768), new Double(0.08648944));
			table.put(new Double(0.0769), new Double(0.08660162));
			table.put(new Double(0.077), new Double(0.08671379));
			table.put(new Double(0.0771), new Double(0.08682596));
			table.put(new Double(0.0772), new Double(0.08693813));
			table.put(new Double(0.0773), new Double(0.08705029));
			table.put(new Double(0.0774), new Double(0.08716246));
			table.put(new Double(0.0775), new Double(0.08727462));
			table.put(new Double(0.0776), new Double(0.08738678));
			table.put(new Double(0.0777), new Double(0.08749894));
			table.put(new Double(0.0778), new Double(0.0876111));
			table.put(new Double(0.0779), new Double(0.08772325));
			table.put(new Double(0.078), new Double(0.08783541));
			table.put(new Double(0.0781), new Double(0.08794756));
			table.put(new Double(0.0782), new Double(0.08805971));
			table.put(new Double(0.0783), new Double(0.08817186));
			table.put(new Double(0.0784), new Double(0.08828401));
			table.put(new Double(0.0785), new Double(0.08839615));
			table.put(new Double(0.0786), new Double(0.0885083));
			table.put(new Double(0.0787), new Double(0.08862044));
			table.put(new Double(0.0788), new Double(0.08873258));
			table.put(new Double(0.0789), new Double(0.08884472));
			table.put(new Double(0.079), new Double(0.08895686));
			table.put(new Double(0.0791), new Double(0.08906899));
			table.put(new Double(0.0792), new Double(0.08918112));
			table.put(new Double(0.0793), new Double(0.08929326));
			table.put(new Double(0.0794), new Double(0.08940539));
			table.put(new Double(0.0795), new Double(0.08951751));
			table.put(new Double(0.0796), new Double(0.08962964));
			table.put(new Double(0.0797), new Double(0.08974176));
			table.put(new Double(0.0798), new Double(0.08985389));
			table.put(new Double(0.0799), new Double(0.08996601));
			table.put(new Double(0.08), new Double(0.09007813));
			table.put(new Double(0.0801), new Double(0.09019024));
			table.put(new Double(0.0802), new Double(0.09030236));
			table.put(new Double(0.0803), new Double(0.09041447));
			table.put(new Double(0.0804), new Double(0.09052658));
			table.put(new Double(0.0805), new Double(0.09063869));
			table.put(new Double(0.0806), new Double(0.0907508));
			table.put(new Double(0.0807), new Double(0.09086291));
			table.put(new Double(0.0808), new Double(0.09097501));
			table.put(new Double(0.0809), new Double(0.09108712));
			table.put(new Double(0.081), new Double(0.09119922));
			table.put(new Double(0.0811), new Double(0.09131132));
			table.put(new Double(0.0812), new Double(0.09142341));
			table.put(new Double(0.0813), new Double(0.09153551));
			table.put(new Double(0.0814), new Double(0.0916476));
			table.put(new Double(0.0815), new Double(0.09175969));
			table.put(new Double(0.0816), new Double(0.09187178));
			table.put(new Double(0.0817), new Double(0.09198387));
			table.put(new Double(0.0818), new Double(0.09209596));
			table.put(new Double(0.0819), new Double(0.09220804));
			table.put(new Double(0.082), new Double(0.09232013));
			table.put(new Double(0.0821), new Double(0.09243221));
			table.put(new Double(0.0822), new Double(0.09254429));
			table.put(new Double(0.0823), new Double(0.09265636));
			table.put(new Double(0.0824), new Double(0.09276844));
			table.put(new Double(0.0825), new Double(0.09288051));
			table.put(new Double(0.0826), new Double(0.09299258));
			table.put(new Double(0.0827), new Double(0.09310465));
			table.put(new Double(0.0828), new Double(0.09321672));
			table.put(new Double(0.0829), new Double(0.09332879));
			table.put(new Double(0.083), new Double(0.09344085));
			table.put(new Double(0.0831), new Double(0.09355291));
			table.put(new Double(0.0832), new Double(0.09366497));
			table.put(new Double(0.0833), new Double(0.09377703));
			table.put(new Double(0.0834), new Double(0.09388909));
			table.put(new Double(0.0835), new Double(0.09400114));
			table.put(new Double(0.0836), new Double(0.0941132));
			table.put(new Double(0.0837), new Double(0.09422525));
			table.put(new Double(0.0838), new Double(0.0943373));
			table.put(new Double(0.0839), new Double(0.09444934));
			table.put(new Double(0.084), new Double(0.09456139));
			table.put(new Double(0.0841), new Double(0.09467343));
			table.put(new Double(0.0842), new Double(0.09478547));
			table.put(new Double(0.0843), new Double(0.09489751));
			table.put(new Double(0.0844), new Double(0.09500955));
			table.put(new Double(0.0845), new Double(0.09512159));
			table.put(new Double(0.0846), new Double(0.09523362));
			table.put(new Double(0.0847), new Double(0.09534566));
			table.put(new Double(0.0848), new Double(0.09545769));
			table.put(new Double(0.0849), new Double(0.09556971));
			table.put(new Double(0.085), new Double(0.09568174));
			table.put(new Double(0.0851), new Double(0.09579377));
			table.put(new Double(0.0852), new Double(0.09590579));
			table.put(new Double(0.0853), new Double(0.09601781));
			table.put(new Double(0.0854), new Double(0.09612983));
			table.put(new Double(0.0855), new Double(0.09624184));
			table.put(new Double(0.0856), new Double(0.09635386));
			table.put(new Double(0.0857), new Double(0.09646587));
			table.put(new Double(0.0858), new Double(0.09657788));
			table.put(new Double(0.0859), new Double(0.09668989));
			table.put(new Double(0.086), new Double(0.0968019));
			table.put(new Double(0.0861), new Double(0.09691391));
			table.put(new Double(0.0862), new Double(0.09702591));
			table.put(new Double(0.0863), new Double(0.09713791));
			table.put(new Double(0.0864), new Double(0.09724991));
			table.put(new Double(0.0865), new Double(0.09736191));
			table.put(new Double(0.0866), new Double(0.0974739));
			table.put(new Double(0.0867), new Double(0.0975859));
			table.put(new Double(0.0868), new Double(0.09769789));
			table.put(new Double(0.0869), new Double(0.09780988));
			table.put(new Double(0.087), new Double(0.09792187));
			table.put(new Double(0.0871), new Double(0.09803385));
			table.put(new Double(0.0872), new Double(0.09814584));
			table.put(new Double(0.0873), new Double(0.09825782));
			table.put(new Double(0.0874), new Double(0.0983698));
			table.put(new Double(0.0875), new Double(0.09848178));
			table.put(new Double(0.0876), new Double(0.09859376));
			table.put(new Double(0.0877), new Double(0.09870573));
			table.put(new Double(0.0878), new Double(0.0988177));
			table.put(new Double(0.0879), new Double(0.09892967));
			table.put(new Double(0.088), new Double(0.09904164));
			table.put(new Double(0.0881), new Double(0.09915361));
			table.put(new Double(0.0882), new Double(0.09926557));
			table.put(new Double(0.0883), new Double(0.09937754));
			table.put(new Double(0.0884), new Double(0.0994895));
			table.put(new Double(0.0885), new Double(0.09960145));
			table.put(new Double(0.0886), new Double(0.09971341));
			table.put(new Double(0.0887), new Double(0.09982537));
			table.put(new Double(0.0888), new Double(0.09993732));
			table.put(new Double(0.0889), new Double(0.10004927));
			table.put(new Double(0.089), new Double(0.10016122));
			table.put(new Double(0.0891), new Double(0.10027316));
			table.put(new Double(0.0892), new Double(0.10038511));
			table.put(new Double(0.0893), new Double(0.10049705));
			table.put(new Double(0.0894), new Double(0.10060899));
			table.put(new Double(0.0895), new Double(0.10072093));
			table.put(new Double(0.0896), new Double(0.10083287));
			table.put(new Double(0.0897), new Double(0.1009448));
			table.put(new Double(0.0898), new Double(0.10105673));
			table.put(new Double(0.0899), new Double(0.10116867));
			table.put(new Double(0.09), new Double(0.10128059));
			table.put(new Double(0.0901), new Double(0.10139252));
			table.put(new Double(0.0902), new Double(0.10150445));
			table.put(new Double(0.0903), new Double(0.10161637));
			table.put(new Double(0.0904), new Double(0.10172829));
			table.put(new Double(0.0905), new Double(0.10184021));
			table.put(new Double(0.0906), new Double(0.10195212));
			table.put(new Double(0.0907), new Double(0.10206404));
			table.put(new Double(0.0908), new Double(0.10217595));
			table.put(new Double(0.0909), new Double(0.10228786));
			table.put(new Double(0.091), new Double(0.10239977));
			table.put(new Double(0.0911), new Double(0.10251168));
			table.put(new Double(0.0912), new Double(0.10262358));
			table.put(new Double(0.0913), new Double(0.10273548));
			table.put(new Double(0.0914), new Double(0.10284738));
			table.put(new Double(0.0915), new Double(0.10295928));
			table.put(new Double(0.0916), new Double(0.10307118));
			table.put(new Double(0.0917), new Double(0.10318307));
			table.put(new Double(0.0918), new Double(0.10329496));
			table.put(new Double(0.0919), new Double(0.10340685));
			table.put(new Double(0.092), new Double(0.10351874));
			table.put(new Double(0.0921), new Double(0.10363063));
			table.put(new Double(0.0922), new Double(0.10374251));
			table.put(new Double(0.0923), new Double(0.10385439));
			table.put(new Double(0.0924), new Double(0.10396627));
			table.put(new Double(0.0925), new Double(0.10407815));
			table.put(new Double(0.0926), new Double(0.10419002));
			table.put(new Double(0.0927), new Double(0.1043019));
			table.put(new Double(0.0928), new Double(0.10441377));
			table.put(new Double(0.0929), new Double(0.10452564));
			table.put(new Double(0.093), new Double(0.10463751));
			table.put(new Double(0.0931), new Double(0.10474937));
			table.put(new Double(0.0932), new Double(0.10486123));
			table.put(new Double(0.0933), new Double(0.1049731));
			table.put(new Double(0.0934), new Double(0.10508495));
			table.put(new Double(0.0935), new Double(0.10519681));
			table.put(new Double(0.0936), new Double(0.10530867));
			table.put(new Double(0.0937), new Double(0.10542052));
			table.put(new Double(0.0938), new Double(0.10553237));
			table.put(new Double(0.0939), new Double(0.10564422));
			table.put(new Double(0.094), new Double(0.10575606));
			table.put(new Double(0.0941), new Double(0.10586791));
			table.put(new Double(0.0942), new Double(0.10597975));
			table.put(new Double(0.0943), new Double(0.10609159));
			table.put(new Double(0.0944), new Double(0.10620343));
			table.put(new Double(0.0945), new Double(0.10631526));
			table.put(new Double(0.0946), new Double(0.1064271));
			table.put(new Double(0.0947), new Double(0.10653893));
			table.put(new Double(0.0948), new Double(0.10665076));
			table.put(new Double(0.0949), new Double(0.10676259));
			table.put(new Double(0.095), new Double(0.10687441));
			table.put(new Double(0.0951), new Double(0.10698623));
			table.put(new Double(0.0952), new Double(0.10709805));
			table.put(new Double(0.0953), new Double(0.10720987));
			table.put(new Double(0.0954), new Double(0.10732169));
			table.put(new Double(0.0955), new Double(0.1074335));
			table.put(new Double(0.0956), new Double(0.10754532));
			table.put(new Double(0.0957), new Double(0.10765713));
			table.put(new Double(0.0958), new Double(0.10776894));
			table.put(new Double(0.0959), new Double(0.10788074));
			table.put(new Double(0.096), new Double(0.10799255));
			table.put(new Double(0.0961), new Double(0.10810435));
			table.put(new Double(0.0962), new Double(0.10821615));
			table.put(new Double(0.0963), new Double(0.10832794));
			table.put(new Double(0.0964), new Double(0.10843974));
			table.put(new Double(0.0965), new Double(0.10855153));
			table.put(new Double(0.0966), new Double(0.10866332));
			table.put(new Double(0.0967), new Double(0.10877511));
			table.put(new Double(0.0968), new Double(0.1088869));
			table.put(new Double(0.0969), new Double(0.10899868));
			table.put(new Double(0.097), new Double(0.10911047));
			table.put(new Double(0.0971), new Double(0.10922225));
			table.put(new Double(0.0972), new Double(0.10933402));
			table.put(new Double(0.0973), new Double(0.1094458));
			table.put(new Double(0.0974), new Double(0.10955757));
			table.put(new Double(0.0975), new Double(0.10966934));
			table.put(new Double(0.0976), new Double(0.10978111));
			table.put(new Double(0.0977), new Double(0.10989288));
			table.put(new Double(0.0978), new Double(0.11000465));
			table.put(new Double(0.0979), new Double(0.11011641));
			table.put(new Double(0.098), new Double(0.11022817));
			table.put(new Double(0.0981), new Double(0.11033993));
			table.put(new Double(0.0982), new Double(0.11045168));
			table.put(new Double(0.0983), new Double(0.11056344));
			table.put(new Double(0.0984), new Double(0.11067519));
			table.put(new Double(0.0985), new Double(0.11078694));
			table.put(new Double(0.0986), new Double(0.11089869));
			table.put(new Double(0.0987), new Double(0.11101043));
			table.put(new Double(0.0988), new Double(0.11112217));
			table.put(new Double(0.0989), new Double(0.11123391));
			table.put(new Double(0.099), new Double(0.11134565));
			table.put(new Double(0.0991), new Double(0.11145739));
			table.put(new Double(0.0992), new Double(0.11156912));
			table.put(new Double(0.0993), new Double(0.11168086));
			table.put(new Double(0.0994), new Double(0.11179258));
			table.put(new Double(0.0995), new Double(0.11190431));
			table.put(new Double(0.0996), new Double(0.11201604));
			table.put(new Double(0.0997), new Double(0.11212776));
			table.put(new Double(0.0998), new Double(0.11223948));
			table.put(new Double(0.0999), new Double(0.1123512));
			// At 0.1 the value is 0.11246292, a ratio of 1.1246292. The step to 0.1001 adds
			// 0.00011171, so the curve keeps flattening. Interpolating linearly between
			// neighbouring keys is only close because the step is so small.
			table.put(new Double(0.1), new Double(0.11246292));
			table.put(new Double(0.1001), new Double(0.11257463));
			table.put(new Double(0.1002), new Double(0.11268634));
			table.put(new Double(0.1003), new Double(0.11279805));
			table.put(new Double(0.1004), new Double(0.11290976));
			table.put(new Double(0.1005), new Double(0.11302146));
			table.put(new Double(0.1006), new Double(0.11313317));
			table.put(new Double(0.1007), new Double(0.11324487));
			table.put(new Double(0.1008), new Double(0.11335657));
			table.put(new Double(0.1009), new Double(0.11346826));
			table.put(new Double(0.101), new Double(0.11357996));
			table.put(new Double(0.1011), new Double(0.11369165));
			table.put(new Double(0.1012), new Double(0.11380334));
			table.put(new Double(0.1013), new Double(0.11391502));
			table.put(new Double(0.1014), new Double(0.11402671));
			table.put(new Double(0.1015), new Double(0.11413839));
			table.put(new Double(0.1016), new Double(0.11425007));
			table.put(new Double(0.1017), new Double(0.11436175));
			table.put(new Double(0.1018), new Double(0.11447342));
			table.put(new Double(0.1019), new Double(0.1145851));
			table.put(new Double(0.102), new Double(0.11469677));
			table.put(new Double(0.1021), new Double(0.11480844));
			table.put(new Double(0.1022), new Double(0.1149201));
			table.put(new Double(0.1023), new Double(0.11503177));
			table.put(new Double(0.1024), new Double(0.11514343));
			table.put(new Double(0.1025), new Double(0.11525509));
			table.put(new Double(0.1026), new Double(0.11536675));
			table.put(new Double(0.1027), new Double(0.1154784));
			table.put(new Double(0.1028), new Double(0.11559006));
			table.put(new Double(0.1029), new Double(0.11570171));
			table.put(new Double(0.103), new Double(0.11581336));
			table.put(new Double(0.1031), new Double(0.115925));
			table.put(new Double(0.1032), new Double(0.11603665));
			table.put(new Double(0.1033), new Double(0.11614829));
			table.put(new Double(0.1034), new Double(0.11625993));
			table.put(new Double(0.1035), new Double(0.11637156));
			table.put(new Double(0.1036), new Double(0.1164832));
			table.put(new Double(0.1037), new Double(0.11659483));
			table.put(new Double(0.1038), new Double(0.11670646));
			table.put(new Double(0.1039), new Double(0.11681809));
			table.put(new Double(0.104), new Double(0.11692971));
			table.put(new Double(0.1041), new Double(0.11704133));
			table.put(new Double(0.1042), new Double(0.11715296));
			table.put(new Double(0.1043), new Double(0.11726457));
			table.put(new Double(0.1044), new Double(0.11737619));
			table.put(new Double(0.1045), new Double(0.1174878));
			table.put(new Double(0.1046), new Double(0.11759941));
			table.put(new Double(0.1047), new Double(0.11771102));
			table.put(new Double(0.1048), new Double(0.11782263));
			table.put(new Double(0.1049), new Double(0.11793423));
			table.put(new Double(0.105), new Double(0.11804584));
			table.put(new Double(0.1051), new Double(0.11815744));
			table.put(new Double(0.1052), new Double(0.11826903));
			table.put(new Double(0.1053), new Double(0.11838063));
			table.put(new Double(0.1054), new Double(0.11849222));
			table.put(new Double(0.1055), new Double(0.11860381));
			table.put(new Double(0.1056), new Double(0.1187154));
			table.put(new Double(0.1057), new Double(0.11882698));
			table.put(new Double(0.1058), new Double(0.11893857));
			table.put(new Double(0.1059), new Double(0.11905015));
			table.put(new Double(0.106), new Double(0.11916173));
			table.put(new Double(0.1061), new Double(0.1192733));
			table.put(new Double(0.1062), new Double(0.11938487));
			table.put(new Double(0.1063), new Double(0.11949645));
			table.put(new Double(0.1064), new Double(0.11960801));
			table.put(new Double(0.1065), new Double(0.11971958));
			table.put(new Double(0.1066), new Double(0.11983115));
			table.put(new Double(0.1067), new Double(0.11994271));
			table.put(new Double(0.1068), new Double(0.12005427));
			table.put(new Double(0.1069), new Double(0.12016582));
			table.put(new Double(0.107), new Double(0.12027738));
			table.put(new Double(0.1071), new Double(0.12038893));
			table.put(new Double(0.1072), new Double(0.12050048));
			table.put(new Double(0.1073), new Double(0.12061203));
			table.put(new Double(0.1074), new Double(0.12072357));
			table.put(new Double(0.1075), new Double(0.12083512));
			table.put(new Double(0.1076), new Double(0.12094666));
			table.put(new Double(0.1077), new Double(0.12105819));
			table.put(new Double(0.1078), new Double(0.12116973));
			table.put(new Double(0.1079), new Double(0.12128126));
			table.put(new Double(0.108), new Double(0.12139279));
			table.put(new Double(0.1081), new Double(0.12150432));
			table.put(new Double(0.1082), new Double(0.12161585));
			table.put(new Double(0.1083), new Double(0.12172737));
			table.put(new Double(0.1084), new Double(0.12183889));
			table.put(new Double(0.1085), new Double(0.12195041));
			table.put(new Double(0.1086), new Double(0.12206193));
			table.put(new Double(0.1087), new Double(0.12217344));
			table.put(new Double(0.1088), new Double(0.12228495));
			table.put(new Double(0.1089), new Double(0.12239646));
			table.put(new Double(0.109), new Double(0.12250797));
			table.put(new Double(0.1091), new Double(0.12261947));
			table.put(new Double(0.1092), new Double(0.12273097));
			table.put(new Double(0.1093), new Double(0.12284247));
			table.put(new Double(0.1094), new Double(0.12295397));
			table.put(new Double(0.1095), new Double(0.12306546));
			table.put(new Double(0.1096), new Double(0.12317695));
			table.put(new Double(0.1097), new Double(0.12328844));
			table.put(new Double(0.1098), new Double(0.12339993));
			table.put(new Double(0.1099), new Double(0.12351141));
			table.put(new Double(0.11), new Double(0.1236229));
			table.put(new Double(0.1101), new Double(0.12373438));
			table.put(new Double(0.1102), new Double(0.12384585));
			table.put(new Double(0.1103), new Double(0.12395733));
			table.put(new Double(0.1104), new Double(0.1240688));
			table.put(new Double(0.1105), new Double(0.12418027));
			table.put(new Double(0.1106), new Double(0.12429174));
			table.put(new Double(0.1107), new Double(0.1244032));
			table.put(new Double(0.1108), new Double(0.12451466));
			table.put(new Double(0.1109), new Double(0.12462612));
			table.put(new Double(0.111), new Double(0.12473758));
			table.put(new Double(0.1111), new Double(0.12484904));
			table.put(new Double(0.1112), new Double(0.12496049));
			table.put(new Double(0.1113), new Double(0.12507194));
			table.put(new Double(0.1114), new Double(0.12518339));
			table.put(new Double(0.1115), new Double(0.12529483));
			table.put(new Double(0.1116), new Double(0.12540627));
			table.put(new Double(0.1117), new Double(0.12551771));
			table.put(new Double(0.1118), new Double(0.12562915));
			table.put(new Double(0.1119), new Double(0.12574059));
			table.put(new Double(0.112), new Double(0.12585202));
			table.put(new Double(0.1121), new Double(0.12596345));
			table.put(new Double(0.1122), new Double(0.12607488));
			table.put(new Double(0.1123), new Double(0.1261863));
			table.put(new Double(0.1124), new Double(0.12629772));
			table.put(new Double(0.1125), new Double(0.12640914));
			table.put(new Double(0.1126), new Double(0.12652056));
			table.put(new Double(0.1127), new Double(0.12663198));
			table.put(new Double(0.1128), new Double(0.12674339));
			table.put(new Double(0.1129), new Double(0.1268548));
			table.put(new Double(0.113), new Double(0.12696621));
			table.put(new Double(0.1131), new Double(0.12707761));
			table.put(new Double(0.1132), new Double(0.12718901));
			table.put(new Double(0.1133), new Double(0.12730041));
			table.put(new Double(0.1134), new Double(0.12741181));
			table.put(new Double(0.1135), new Double(0.12752321));
			table.put(new Double(0.1136), new Double(0.1276346));
			table.put(new Double(0.1137), new Double(0.12774599));
			table.put(new Double(0.1138), new Double(0.12785738));
			table.put(new Double(0.1139), new Double(0.12796876));
			table.put(new Double(0.114), new Double(0.12808014));
			table.put(new Double(0.1141), new Double(0.12819152));
			table.put(new Double(0.1142), new Double(0.1283029));
			table.put(new Double(0.1143), new Double(0.12841427));
			table.put(new Double(0.1144), new Double(0.12852565));
			table.put(new Double(0.1145), new Double(0.12863702));
			table.put(new Double(0.1146), new Double(0.12874838));
			table.put(new Double(0.1147), new Double(0.12885975));
			table.put(new Double(0.1148), new Double(0.12897111));
			table.put(new Double(0.1149), new Double(0.12908247));
			table.put(new Double(0.115), new Double(0.12919383));
			table.put(new Double(0.1151), new Double(0.12930518));
			table.put(new Double(0.1152), new Double(0.12941653));
			table.put(new Double(0.1153), new Double(0.12952788));
			table.put(new Double(0.1154), new Double(0.12963923));
			table.put(new Double(0.1155), new Double(0.12975057));
			table.put(new Double(0.1156), new Double(0.12986191));
			table.put(new Double(0.1157), new Double(0.12997325));
			table.put(new Double(0.1158), new Double(0.13008459));
			table.put(new Double(0.1159), new Double(0.13019592));
			table.put(new Double(0.116), new Double(0.13030725));
			table.put(new Double(0.1161), new Double(0.13041858));
			table.put(new Double(0.1162), new Double(0.13052991));
			table.put(new Double(0.1163), new Double(0.13064123));
			table.put(new Double(0.1164), new Double(0.13075255));
			table.put(new Double(0.1165), new Double(0.13086387));
			table.put(new Double(0.1166), new Double(0.13097518));
			table.put(new Double(0.1167), new Double(0.1310865));
			table.put(new Double(0.1168), new Double(0.13119781));
			table.put(new Double(0.1169), new Double(0.13130911));
			table.put(new Double(0.117), new Double(0.13142042));
			table.put(new Double(0.1171), new Double(0.13153172));
			table.put(new Double(0.1172), new Double(0.13164302));
			table.put(new Double(0.1173), new Double(0.13175432));
			table.put(new Double(0.1174), new Double(0.13186561));
			table.put(new Double(0.1175), new Double(0.13197691));
			table.put(new Double(0.1176), new Double(0.1320882));
			table.put(new Double(0.1177), new Double(0.13219948));
			table.put(new Double(0.1178), new Double(0.13231077));
			table.put(new Double(0.1179), new Double(0.13242205));
			table.put(new Double(0.118), new Double(0.13253333));
			table.put(new Double(0.1181), new Double(0.1326446));
			table.put(new Double(0.1182), new Double(0.13275588));
			table.put(new Double(0.1183), new Double(0.13286715));
			table.put(new Double(0.1184), new Double(0.13297842));
			table.put(new Double(0.1185), new Double(0.13308968));
			table.put(new Double(0.1186), new Double(0.13320095));
			table.put(new Double(0.1187), new Double(0.13331221));
			table.put(new Double(0.1188), new Double(0.13342346));
			table.put(new Double(0.1189), new Double(0.13353472));
			table.put(new Double(0.119), new Double(0.13364597));
			table.put(new Double(0.1191), new Double(0.13375722));
			table.put(new Double(0.1192), new Double(0.13386847));
			table.put(new Double(0.1193), new Double(0.13397971));
			table.put(new Double(0.1194), new Double(0.13409096));
			table.put(new Double(0.1195), new Double(0.1342022));
			table.put(new Double(0.1196), new Double(0.13431343));
			table.put(new Double(0.1197), new Double(0.13442467));
			table.put(new Double(0.1198), new Double(0.1345359));
			table.put(new Double(0.1199), new Double(0.13464713));
			table.put(new Double(0.12), new Double(0.13475835));
			table.put(new Double(0.1201), new Double(0.13486958));
			table.put(new Double(0.1202), new Double(0.1349808));
			table.put(new Double(0.1203), new Double(0.13509201));
			table.put(new Double(0.1204), new Double(0.13520323));
			table.put(new Double(0.1205), new Double(0.13531444));
			table.put(new Double(0.1206), new Double(0.13542565));
			table.put(new Double(0.1207), new Double(0.13553686));
			table.put(new Double(0.1208), new Double(0.13564806));
			table.put(new Double(0.1209), new Double(0.13575927));
			table.put(new Double(0.121), new Double(0.13587046));
			table.put(new Double(0.1211), new Double(0.13598166));
			table.put(new Double(0.1212), new Double(0.13609286));
			table.put(new Double(0.1213), new Double(0.13620405));
			table.put(new Double(0.1214), new Double(0.13631523));
			table.put(new Double(0.1215), new Double(0.13642642));
			table.put(new Double(0.1216), new Double(0.1365376));
			table.put(new Double(0.1217), new Double(0.13664878));
			table.put(new Double(0.1218), new Double(0.13675996));
			table.put(new Double(0.1219), new Double(0.13687114));
			table.put(new Double(0.122), new Double(0.13698231));
			table.put(new Double(0.1221), new Double(0.13709348));
			table.put(new Double(0.1222), new Double(0.13720465));
			table.put(new Double(0.1223), new Double(0.13731581));
			table.put(new Double(0.1224), new Double(0.13742697));
			table.put(new Double(0.1225), new Double(0.13753813));
			table.put(new Double(0.1226), new Double(0.13764929));
			table.put(new Double(0.1227), new Double(0.13776044));
			table.put(new Double(0.1228), new Double(0.13787159));
			table.put(new Double(0.1229), new Double(0.13798274));
			table.put(new Double(0.123), new Double(0.13809388));
			table.put(new Double(0.1231), new Double(0.13820502));
			table.put(new Double(0.1232), new Double(0.13831616));
			table.put(new Double(0.1233), new Double(0.1384273));
			table.put(new Double(0.1234), new Double(0.13853843));
			table.put(new Double(0.1235), new Double(0.13864957));
			table.put(new Double(0.1236), new Double(0.13876069));
			table.put(new Double(0.1237), new Double(0.13887182));
			table.put(new Double(0.1238), new Double(0.13898294));
			table.put(new Double(0.1239), new Double(0.13909406));
			table.put(new Double(0.124), new Double(0.13920518));
			table.put(new Double(0.1241), new Double(0.1393163));
			table.put(new Double(0.1242), new Double(0.13942741));
			table.put(new Double(0.1243), new Double(0.13953852));
			table.put(new Double(0.1244), new Double(0.13964962));
			table.put(new Double(0.1245), new Double(0.13976073));
			table.put(new Double(0.1246), new Double(0.13987183));
			table.put(new Double(0.1247), new Double(0.13998293));
			table.put(new Double(0.1248), new Double(0.14009402));
			table.put(new Double(0.1249), new Double(0.14020511));
			table.put(new Double(0.125), new Double(0.1403162));
			table.put(new Double(0.1251), new Double(0.14042729));
			table.put(new Double(0.1252), new Double(0.14053838));
			table.put(new Double(0.1253), new Double(0.14064946));
			table.put(new Double(0.1254), new Double(0.14076054));
			table.put(new Double(0.1255), new Double(0.14087161));
			table.put(new Double(0.1256), new Double(0.14098269));
			table.put(new Double(0.1257), new Double(0.14109376));
			table.put(new Double(0.1258), new Double(0.14120482));
			table.put(new Double(0.1259), new Double(0.14131589));
			table.put(new Double(0.126), new Double(0.14142695));
			table.put(new Double(0.1261), new Double(0.14153801));
			table.put(new Double(0.1262), new Double(0.14164907));
			table.put(new Double(0.1263), new Double(0.14176012));
			table.put(new Double(0.1264), new Double(0.14187117));
			table.put(new Double(0.1265), new Double(0.14198222));
			table.put(new Double(0.1266), new Double(0.14209326));
			table.put(new Double(0.1267), new Double(0.14220431));
			table.put(new Double(0.1268), new Double(0.14231535));
			table.put(new Double(0.1269), new Double(0.14242638));
			table.put(new Double(0.127), new Double(0.14253742));
			table.put(new Double(0.1271), new Double(0.14264845));
			table.put(new Double(0.1272), new Double(0.14275948));
			table.put(new Double(0.1273), new Double(0.1428705));
			table.put(new Double(0.1274), new Double(0.14298152));
			table.put(new Double(0.1275), new Double(0.14309254));
			table.put(new Double(0.1276), new Double(0.14320356));
			table.put(new Double(0.1277), new Double(0.14331458));
			table.put(new Double(0.1278), new Double(0.14342559));
			table.put(new Double(0.1279), new Double(0.1435366));
			table.put(new Double(0.128), new Double(0.1436476));
			table.put(new Double(0.1281), new Double(0.1437586));
			table.put(new Double(0.1282), new Double(0.1438696));
			table.put(new Double(0.1283), new Double(0.1439806));
			table.put(new Double(0.1284), new Double(0.1440916));
			table.put(new Double(0.1285), new Double(0.14420259));
			table.put(new Double(0.1286), new Double(0.14431358));
			table.put(new Double(0.1287), new Double(0.14442456));
			table.put(new Double(0.1288), new Double(0.14453554));
			table.put(new Double(0.1289), new Double(0.14464652));
			table.put(new Double(0.129), new Double(0.1447575));
			table.put(new Double(0.1291), new Double(0.14486848));
			table.put(new Double(0.1292), new Double(0.14497945));
			table.put(new Double(0.1293), new Double(0.14509042));
			table.put(new Double(0.1294), new Double(0.14520138));
			table.put(new Double(0.1295), new Double(0.14531234));
			table.put(new Double(0.1296), new Double(0.1454233));
			table.put(new Double(0.1297), new Double(0.14553426));
			table.put(new Double(0.1298), new Double(0.14564522));
			table.put(new Double(0.1299), new Double(0.14575617));
			table.put(new Double(0.13), new Double(0.14586711));
			table.put(new Double(0.1301), new Double(0.14597806));
			table.put(new Double(0.1302), new Double(0.146089));
			table.put(new Double(0.1303), new Double(0.14619994));
			table.put(new Double(0.1304), new Double(0.14631088));
			table.put(new Double(0.1305), new Double(0.14642181));
			table.put(new Double(0.1306), new Double(0.14653274));
			table.put(new Double(0.1307), new Double(0.14664367));
			table.put(new Double(0.1308), new Double(0.1467546));
			table.put(new Double(0.1309), new Double(0.14686552));
			table.put(new Double(0.131), new Double(0.14697644));
			table.put(new Double(0.1311), new Double(0.14708736));
			table.put(new Double(0.1312), new Double(0.14719827));
			table.put(new Double(0.1313), new Double(0.14730918));
			table.put(new Double(0.1314), new Double(0.14742009));
			table.put(new Double(0.1315), new Double(0.14753099));
			table.put(new Double(0.1316), new Double(0.1476419));
			table.put(new Double(0.1317), new Double(0.14775279));
			table.put(new Double(0.1318), new Double(0.14786369));
			table.put(new Double(0.1319), new Double(0.14797458));
			table.put(new Double(0.132), new Double(0.14808547));
			table.put(new Double(0.1321), new Double(0.14819636));
			table.put(new Double(0.1322), new Double(0.14830725));
			table.put(new Double(0.1323), new Double(0.14841813));
			table.put(new Double(0.1324), new Double(0.14852901));
			table.put(new Double(0.1325), new Double(0.14863988));
			table.put(new Double(0.1326), new Double(0.14875076));
			table.put(new Double(0.1327), new Double(0.14886162));
			table.put(new Double(0.1328), new Double(0.14897249));
			table.put(new Double(0.1329), new Double(0.14908336));
			table.put(new Double(0.133), new Double(0.14919422));
			table.put(new Double(0.1331), new Double(0.14930507));
			table.put(new Double(0.1332), new Double(0.14941593));
			table.put(new Double(0.1333), new Double(0.14952678));
			table.put(new Double(0.1334), new Double(0.14963763));
			table.put(new Double(0.1335), new Double(0.14974848));
			table.put(new Double(0.1336), new Double(0.14985932));
			table.put(new Double(0.1337), new Double(0.14997016));
			table.put(new Double(0.1338), new Double(0.150081));
			table.put(new Double(0.1339), new Double(0.15019183));
			table.put(new Double(0.134), new Double(0.15030266));
			table.put(new Double(0.1341), new Double(0.15041349));
			table.put(new Double(0.1342), new Double(0.15052432));
			table.put(new Double(0.1343), new Double(0.15063514));
			table.put(new Double(0.1344), new Double(0.15074596));
			table.put(new Double(0.1345), new Double(0.15085678));
			table.put(new Double(0.1346), new Double(0.15096759));
			table.put(new Double(0.1347), new Double(0.1510784));
			table.put(new Double(0.1348), new Double(0.15118921));
			table.put(new Double(0.1349), new Double(0.15130001));
			table.put(new Double(0.135), new Double(0.15141081));
			table.put(new Double(0.1351), new Double(0.15152161));
			table.put(new Double(0.1352), new Double(0.15163241));
			table.put(new Double(0.1353), new Double(0.1517432));
			table.put(new Double(0.1354), new Double(0.15185399));
			table.put(new Double(0.1355), new Double(0.15196478));
			table.put(new Double(0.1356), new Double(0.15207556));
			table.put(new Double(0.1357), new Double(0.15218634));
			table.put(new Double(0.1358), new Double(0.15229712));
			table.put(new Double(0.1359), new Double(0.15240789));
			table.put(new Double(0.136), new Double(0.15251866));
			table.put(new Double(0.1361), new Double(0.15262943));
			table.put(new Double(0.1362), new Double(0.1527402));
			table.put(new Double(0.1363), new Double(0.15285096));
			table.put(new Double(0.1364), new Double(0.15296172));
			table.put(new Double(0.1365), new Double(0.15307248));
			table.put(new Double(0.1366), new Double(0.15318323));
			table.put(new Double(0.1367), new Double(0.15329398));
			table.put(new Double(0.1368), new Double(0.15340473));
			table.put(new Double(0.1369), new Double(0.15351547));
			table.put(new Double(0.137), new Double(0.15362621));
			table.put(new Double(0.1371), new Double(0.15373695));
			table.put(new Double(0.1372), new Double(0.15384769));
			table.put(new Double(0.1373), new Double(0.15395842));
			table.put(new Double(0.1374), new Double(0.15406915));
			table.put(new Double(0.1375), new Double(0.15417987));
			table.put(new Double(0.1376), new Double(0.1542906));
			table.put(new Double(0.1377), new Double(0.15440132));
			table.put(new Double(0.1378), new Double(0.15451203));
			table.put(new Double(0.1379), new Double(0.15462275));
			table.put(new Double(0.138), new Double(0.15473346));
			table.put(new Double(0.1381), new Double(0.15484417));
			table.put(new Double(0.1382), new Double(0.15495487));
			table.put(new Double(0.1383), new Double(0.15506557));
			table.put(new Double(0.1384), new Double(0.15517627));
			table.put(new Double(0.1385), new Double(0.15528697));
			table.put(new Double(0.1386), new Double(0.15539766));
			table.put(new Double(0.1387), new Double(0.15550835));
			table.put(new Double(0.1388), new Double(0.15561904));
			table.put(new Double(0.1389), new Double(0.15572972));
			table.put(new Double(0.139), new Double(0.1558404));
			table.put(new Double(0.1391), new Double(0.15595108));
			table.put(new Double(0.1392), new Double(0.15606175));
			table.put(new Double(0.1393), new Double(0.15617242));
			table.put(new Double(0.1394), new Double(0.15628309));
			table.put(new Double(0.1395), new Double(0.15639376));
			table.put(new Double(0.1396), new Double(0.15650442));
			table.put(new Double(0.1397), new Double(0.15661508));
			table.put(new Double(0.1398), new Double(0.15672573));
			table.put(new Double(0.1399), new Double(0.15683638));
			table.put(new Double(0.14), new Double(0.15694703));
			table.put(new Double(0.1401), new Double(0.15705768));
			table.put(new Double(0.1402), new Double(0.15716832));
			table.put(new Double(0.1403), new Double(0.15727896));
			table.put(new Double(0.1404), new Double(0.1573896));
			table.put(new Double(0.1405), new Double(0.15750023));
			table.put(new Double(0.1406), new Double(0.15761086));
			table.put(new Double(0.1407), new Double(0.15772149));
			table.put(new Double(0.1408), new Double(0.15783212));
			table.put(new Double(0.1409), new Double(0.15794274));
			table.put(new Double(0.141), new Double(0.15805336));
			table.put(new Double(0.1411), new Double(0.15816397));
			table.put(new Double(0.1412), new Double(0.15827458));
			table.put(new Double(0.1413), new Double(0.15838519));
			table.put(new Double(0.1414), new Double(0.1584958));
			table.put(new Double(0.1415), new Double(0.1586064));
			table.put(new Double(0.1416), new Double(0.158717));
			table.put(new Double(0.1417), new Double(0.1588276));
			table.put(new Double(0.1418), new Double(0.15893819));
			table.put(new Double(0.1419), new Double(0.15904878));
			table.put(new Double(0.142), new Double(0.15915937));
			table.put(new Double(0.1421), new Double(0.15926995));
			table.put(new Double(0.1422), new Double(0.15938053));
			table.put(new Double(0.1423), new Double(0.15949111));
			table.put(new Double(0.1424), new Double(0.15960168));
			table.put(new Double(0.1425), new Double(0.15971226));
			table.put(new Double(0.1426), new Double(0.15982282));
			table.put(new Double(0.1427), new Double(0.15993339));
			table.put(new Double(0.1428), new Double(0.16004395));
			table.put(new Double(0.1429), new Double(0.16015451));
			table.put(new Double(0.143), new Double(0.16026506));
			table.put(new Double(0.1431), new Double(0.16037562));
			table.put(new Double(0.1432), new Double(0.16048617));
			table.put(new Double(0.1433), new Double(0.16059671));
			table.put(new Double(0.1434), new Double(0.16070725));
			table.put(new Double(0.1435), new Double(0.16081779));
			table.put(new Double(0.1436), new Double(0.16092833));
			table.put(new Double(0.1437), new Double(0.16103886));
			table.put(new Double(0.1438), new Double(0.16114939));
			table.put(new Double(0.1439), new Double(0.16125992));
			table.put(new Double(0.144), new Double(0.16137044));
			table.put(new Double(0.1441), new Double(0.16148097));
			table.put(new Double(0.1442), new Double(0.16159148));
			table.put(new Double(0.1443), new Double(0.161702));
			table.put(new Double(0.1444), new Double(0.16181251));
			table.put(new Double(0.1445), new Double(0.16192302));
			table.put(new Double(0.1446), new Double(0.16203352));
			table.put(new Double(0.1447), new Double(0.16214402));
			table.put(new Double(0.1448), new Double(0.16225452));
			table.put(new Double(0.1449), new Double(0.16236502));
			table.put(new Double(0.145), new Double(0.16247551));
			table.put(new Double(0.1451), new Double(0.162586));
			table.put(new Double(0.1452), new Double(0.16269648));
			table.put(new Double(0.1453), new Double(0.16280696));
			table.put(new Double(0.1454), new Double(0.16291744));
			table.put(new Double(0.1455), new Double(0.16302792));
			table.put(new Double(0.1456), new Double(0.16313839));
			table.put(new Double(0.1457), new Double(0.16324886));
			table.put(new Double(0.1458), new Double(0.16335933));
			table.put(new Double(0.1459), new Double(0.16346979));
			table.put(new Double(0.146), new Double(0.16358025));
			table.put(new Double(0.1461), new Double(0.16369071));
			table.put(new Double(0.1462), new Double(0.16380116));
			table.put(new Double(0.1463), new Double(0.16391161));
			table.put(new Double(0.1464), new Double(0.16402206));
			table.put(new Double(0.1465), new Double(0.1641325));
			table.put(new Double(0.1466), new Double(0.16424294));
			table.put(new Double(0.1467), new Double(0.16435338));
			table.put(new Double(0.1468), new Double(0.16446381));
			table.put(new Double(0.1469), new Double(0.16457424));
			table.put(new Double(0.147), new Double(0.16468467));
			table.put(new Double(0.1471), new Double(0.16479509));
			table.put(new Double(0.1472), new Double(0.16490551));
			table.put(new Double(0.1473), new Double(0.16501593));
			table.put(new Double(0.1474), new Double(0.16512635));
			table.put(new Double(0.1475), new Double(0.16523676));
			table.put(new Double(0.1476), new Double(0.16534717));
			table.put(new Double(0.1477), new Double(0.16545757));
			table.put(new Double(0.1478), new Double(0.16556797));
			table.put(new Double(0.1479), new Double(0.16567837));
			table.put(new Double(0.148), new Double(0.16578876));
			table.put(new Double(0.1481), new Double(0.16589916));
			table.put(new Double(0.1482), new Double(0.16600954));
			table.put(new Double(0.1483), new Double(0.16611993));
			table.put(new Double(0.1484), new Double(0.16623031));
			table.put(new Double(0.1485), new Double(0.16634069));
			table.put(new Double(0.1486), new Double(0.16645106));
			table.put(new Double(0.1487), new Double(0.16656144));
			table.put(new Double(0.1488), new Double(0.1666718));
			table.put(new Double(0.1489), new Double(0.16678217));
			table.put(new Double(0.149), new Double(0.16689253));
			table.put(new Double(0.1491), new Double(0.16700289));
			table.put(new Double(0.1492), new Double(0.16711325));
			table.put(new Double(0.1493), new Double(0.1672236));
			table.put(new Double(0.1494), new Double(0.16733395));
			table.put(new Double(0.1495), new Double(0.16744429));
			table.put(new Double(0.1496), new Double(0.16755464));
			table.put(new Double(0.1497), new Double(0.16766497));
			table.put(new Double(0.1498), new Double(0.16777531));
			table.put(new Double(0.1499), new Double(0.16788564));
			// At 0.15 the value is 0.16799597, a ratio of about 1.11997, and the step to 0.1501
			// adds 0.00011033.
			table.put(new Double(0.15), new Double(0.16799597));
			table.put(new Double(0.1501), new Double(0.1681063));
			table.put(new Double(0.1502), new Double(0.16821662));
			table.put(new Double(0.1503), new Double(0.16832694));
			table.put(new Double(0.1504), new Double(0.16843725));
			table.put(new Double(0.1505), new Double(0.16854757));
			table.put(new Double(0.1506), new Double(0.16865788));
			table.put(new Double(0.1507), new Double(0.16876818));
			table.put(new Double(0.1508), new Double(0.16887848));
			table.put(new Double(0.1509), new Double(0.16898878));
			table.put(new Double(0.151), new Double(0.16909908));
			table.put(new Double(0.1511), new Double(0.16920937));
			table.put(new Double(0.1512), new Double(0.16931966));
			table.put(new Double(0.1513), new Double(0.16942995));
			table.put(new Double(0.1514), new Double(0.16954023));
			table.put(new Double(0.1515), new Double(0.16965051));
			table.put(new Double(0.1516), new Double(0.16976078));
			table.put(new Double(0.1517), new Double(0.16987106));
			table.put(new Double(0.1518), new Double(0.16998133));
			table.put(new Double(0.1519), new Double(0.17009159));
			table.put(new Double(0.152), new Double(0.17020185));
			table.put(new Double(0.1521), new Double(0.17031211));
			table.put(new Double(0.1522), new Double(0.17042237));
			table.put(new Double(0.1523), new Double(0.17053262));
			table.put(new Double(0.1524), new Double(0.17064287));
			table.put(new Double(0.1525), new Double(0.17075312));
			table.put(new Double(0.1526), new Double(0.17086336));
			table.put(new Double(0.1527), new Double(0.1709736));
			table.put(new Double(0.1528), new Double(0.17108383));
			table.put(new Double(0.1529), new Double(0.17119407));
			table.put(new Double(0.153), new Double(0.17130429));
			table.put(new Double(0.1531), new Double(0.17141452));
			table.put(new Double(0.1532), new Double(0.17152474));
			table.put(new Double(0.1533), new Double(0.17163496));
			table.put(new Double(0.1534), new Double(0.17174518));
			table.put(new Double(0.1535), new Double(0.17185539));
			table.put(new Double(0.1536), new Double(0.1719656));
			table.put(new Double(0.1537), new Double(0.1720758));
			table.put(new Double(0.1538), new Double(0.172186));
			table.put(new Double(0.1539), new Double(0.1722962));
			table.put(new Double(0.154), new Double(0.1724064));
			table.put(new Double(0.1541), new Double(0.17251659));
			table.put(new Double(0.1542), new Double(0.17262678));
			table.put(new Double(0.1543), new Double(0.17273696));
			table.put(new Double(0.1544), new Double(0.17284714));
			table.put(new Double(0.1545), new Double(0.17295732));
			table.put(new Double(0.1546), new Double(0.1730675));
			table.put(new Double(0.1547), new Double(0.17317767));
			table.put(new Double(0.1548), new Double(0.17328784));
			table.put(new Double(0.1549), new Double(0.173398));
			table.put(new Double(0.155), new Double(0.17350816));
			table.put(new Double(0.1551), new Double(0.17361832));
			table.put(new Double(0.1552), new Double(0.17372847));
			table.put(new Double(0.1553), new Double(0.17383862));
			table.put(new Double(0.1554), new Double(0.17394877));
			table.put(new Double(0.1555), new Double(0.17405891));
			table.put(new Double(0.1556), new Double(0.17416906));
			table.put(new Double(0.1557), new Double(0.17427919));
			table.put(new Double(0.1558), new Double(0.17438933));
			table.put(new Double(0.1559), new Double(0.17449946));
			table.put(new Double(0.156), new Double(0.17460958));
			table.put(new Double(0.1561), new Double(0.17471971));
			table.put(new Double(0.1562), new Double(0.17482983));
			table.put(new Double(0.1563), new Double(0.17493994));
			table.put(new Double(0.1564), new Double(0.17505006));
			table.put(new Double(0.1565), new Double(0.17516016));
			table.put(new Double(0.1566), new Double(0.17527027));
			table.put(new Double(0.1567), new Double(0.17538037));
			table.put(new Double(0.1568), new Double(0.17549047));
			table.put(new Double(0.1569), new Double(0.17560057));
			table.put(new Double(0.157), new Double(0.17571066));
			table.put(new Double(0.1571), new Double(0.17582075));
			table.put(new Double(0.1572), new Double(0.17593084));
			table.put(new Double(0.1573), new Double(0.17604092));
			table.put(new Double(0.1574), new Double(0.176151));
			table.put(new Double(0.1575), new Double(0.17626107));
			table.put(new Double(0.1576), new Double(0.17637114));
			table.put(new Double(0.1577), new Double(0.17648121));
			table.put(new Double(0.1578), new Double(0.17659127));
			table.put(new Double(0.1579), new Double(0.17670134));
			table.put(new Double(0.158), new Double(0.17681139));
			table.put(new Double(0.1581), new Double(0.17692145));
			table.put(new Double(0.1582), new Double(0.1770315));
			table.put(new Double(0.1583), new Double(0.17714155));
			table.put(new Double(0.1584), new Double(0.17725159));
			table.put(new Double(0.1585), new Double(0.17736163));
			table.put(new Double(0.1586), new Double(0.17747167));
			table.put(new Double(0.1587), new Double(0.1775817));
			table.put(new Double(0.1588), new Double(0.17769173));
			table.put(new Double(0.1589), new Double(0.17780176));
			table.put(new Double(0.159), new Double(0.17791178));
			table.put(new Double(0.1591), new Double(0.1780218));
			table.put(new Double(0.1592), new Double(0.17813181));
			table.put(new Double(0.1593), new Double(0.17824183));
			table.put(new Double(0.1594), new Double(0.17835183));
			table.put(new Double(0.1595), new Double(0.17846184));
			table.put(new Double(0.1596), new Double(0.17857184));
			table.put(new Double(0.1597), new Double(0.17868184));
			table.put(new Double(0.1598), new Double(0.17879183));
			table.put(new Double(0.1599), new Double(0.17890183));
			table.put(new Double(0.16), new Double(0.17901181));
			table.put(new Double(0.1601), new Double(0.1791218));
			table.put(new Double(0.1602), new Double(0.17923178));
			table.put(new Double(0.1603), new Double(0.17934176));
			table.put(new Double(0.1604), new Double(0.17945173));
			table.put(new Double(0.1605), new Double(0.1795617));
			table.put(new Double(0.1606), new Double(0.17967167));
			table.put(new Double(0.1607), new Double(0.17978163));
			table.put(new Double(0.1608), new Double(0.17989159));
			table.put(new Double(0.1609), new Double(0.18000154));
			table.put(new Double(0.161), new Double(0.1801115));
			table.put(new Double(0.1611), new Double(0.18022145));
			table.put(new Double(0.1612), new Double(0.18033139));
			table.put(new Double(0.1613), new Double(0.18044133));
			table.put(new Double(0.1614), new Double(0.18055127));
			table.put(new Double(0.1615), new Double(0.1806612));
			table.put(new Double(0.1616), new Double(0.18077114));
			table.put(new Double(0.1617), new Double(0.18088106));
			table.put(new Double(0.1618), new Double(0.18099099));
			table.put(new Double(0.1619), new Double(0.18110091));
			table.put(new Double(0.162), new Double(0.18121083));
			table.put(new Double(0.1621), new Double(0.18132074));
			table.put(new Double(0.1622), new Double(0.18143065));
			table.put(new Double(0.1623), new Double(0.18154055));
			table.put(new Double(0.1624), new Double(0.18165046));
			table.put(new Double(0.1625), new Double(0.18176036));
			table.put(new Double(0.1626), new Double(0.18187025));
			table.put(new Double(0.1627), new Double(0.18198014));
			table.put(new Double(0.1628), new Double(0.18209003));
			table.put(new Double(0.1629), new Double(0.18219992));
			table.put(new Double(0.163), new Double(0.1823098));
			table.put(new Double(0.1631), new Double(0.18241968));
			table.put(new Double(0.1632), new Double(0.18252955));
			table.put(new Double(0.1633), new Double(0.18263942));
			table.put(new Double(0.1634), new Double(0.18274929));
			table.put(new Double(0.1635), new Double(0.18285915));
			table.put(new Double(0.1636), new Double(0.18296901));
			table.put(new Double(0.1637), new Double(0.18307887));
			table.put(new Double(0.1638), new Double(0.18318872));
			table.put(new Double(0.1639), new Double(0.18329857));
			table.put(new Double(0.164), new Double(0.18340841));
			table.put(new Double(0.1641), new Double(0.18351825));
			table.put(new Double(0.1642), new Double(0.18362809));
			table.put(new Double(0.1643), new Double(0.18373793));
			table.put(new Double(0.1644), new Double(0.18384776));
			table.put(new Double(0.1645), new Double(0.18395758));
			table.put(new Double(0.1646), new Double(0.18406741));
			table.put(new Double(0.1647), new Double(0.18417723));
			table.put(new Double(0.1648), new Double(0.18428704));
			table.put(new Double(0.1649), new Double(0.18439686));
			table.put(new Double(0.165), new Double(0.18450667));
			table.put(new Double(0.1651), new Double(0.18461647));
			table.put(new Double(0.1652), new Double(0.18472627));
			table.put(new Double(0.1653), new Double(0.18483607));
			table.put(new Double(0.1654), new Double(0.18494587));
			table.put(new Double(0.1655), new Double(0.18505566));
			table.put(new Double(0.1656), new Double(0.18516545));
			table.put(new Double(0.1657), new Double(0.18527523));
			table.put(new Double(0.1658), new Double(0.18538501));
			table.put(new Double(0.1659), new Double(0.18549479));
			table.put(new Double(0.166), new Double(0.18560456));
			table.put(new Double(0.1661), new Double(0.18571433));
			table.put(new Double(0.1662), new Double(0.18582409));
			table.put(new Double(0.1663), new Double(0.18593386));
			table.put(new Double(0.1664), new Double(0.18604361));
			table.put(new Double(0.1665), new Double(0.18615337));
			table.put(new Double(0.1666), new Double(0.18626312));
			table.put(new Double(0.1667), new Double(0.18637287));
			table.put(new Double(0.1668), new Double(0.18648261));
			table.put(new Double(0.1669), new Double(0.18659235));
			table.put(new Double(0.167), new Double(0.18670209));
			table.put(new Double(0.1671), new Double(0.18681182));
			table.put(new Double(0.1672), new Double(0.18692155));
			table.put(new Double(0.1673), new Double(0.18703127));
			table.put(new Double(0.1674), new Double(0.18714099));
			table.put(new Double(0.1675), new Double(0.18725071));
			table.put(new Double(0.1676), new Double(0.18736043));
			table.put(new Double(0.1677), new Double(0.18747014));
			table.put(new Double(0.1678), new Double(0.18757984));
			table.put(new Double(0.1679), new Double(0.18768955));
			table.put(new Double(0.168), new Double(0.18779925));
			table.put(new Double(0.1681), new Double(0.18790894));
			table.put(new Double(0.1682), new Double(0.18801864));
			table.put(new Double(0.1683), new Double(0.18812832));
			table.put(new Double(0.1684), new Double(0.18823801));
			table.put(new Double(0.1685), new Double(0.18834769));
			table.put(new Double(0.1686), new Double(0.18845737));
			table.put(new Double(0.1687), new Double(0.18856704));
			table.put(new Double(0.1688), new Double(0.18867671));
			table.put(new Double(0.1689), new Double(0.18878638));
			table.put(new Double(0.169), new Double(0.18889604));
			table.put(new Double(0.1691), new Double(0.1890057));
			table.put(new Double(0.1692), new Double(0.18911535));
			table.put(new Double(0.1693), new Double(0.18922501));
			table.put(new Double(0.1694), new Double(0.18933465));
			table.put(new Double(0.1695), new Double(0.1894443));
			table.put(new Double(0.1696), new Double(0.18955394));
			table.put(new Double(0.1697), new Double(0.18966357));
			table.put(new Double(0.1698), new Double(0.18977321));
			table.put(new Double(0.1699), new Double(0.18988284));
			table.put(new Double(0.17), new Double(0.18999246));
			table.put(new Double(0.1701), new Double(0.19010208));
			table.put(new Double(0.1702), new Double(0.1902117));
			table.put(new Double(0.1703), new Double(0.19032132));
			table.put(new Double(0.1704), new Double(0.19043093));
			table.put(new Double(0.1705), new Double(0.19054053));
			table.put(new Double(0.1706), new Double(0.19065014));
			table.put(new Double(0.1707), new Double(0.19075973));
			table.put(new Double(0.1708), new Double(0.19086933));
			table.put(new Double(0.1709), new Double(0.19097892));
			table.put(new Double(0.171), new Double(0.19108851));
			table.put(new Double(0.1711), new Double(0.19119809));
			table.put(new Double(0.1712), new Double(0.19130768));
			table.put(new Double(0.1713), new Double(0.19141725));
			table.put(new Double(0.1714), new Double(0.19152682));
			table.put(new Double(0.1715), new Double(0.19163639));
			table.put(new Double(0.1716), new Double(0.19174596));
			table.put(new Double(0.1717), new Double(0.19185552));
			table.put(new Double(0.1718), new Double(0.19196508));
			table.put(new Double(0.1719), new Double(0.19207463));
			table.put(new Double(0.172), new Double(0.19218418));
			table.put(new Double(0.1721), new Double(0.19229373));
			table.put(new Double(0.1722), new Double(0.19240327));
			table.put(new Double(0.1723), new Double(0.19251281));
			table.put(new Double(0.1724), new Double(0.19262235));
			table.put(new Double(0.1725), new Double(0.19273188));
			table.put(new Double(0.1726), new Double(0.19284141));
			table.put(new Double(0.1727), new Double(0.19295093));
			table.put(new Double(0.1728), new Double(0.19306045));
			table.put(new Double(0.1729), new Double(0.19316997));
			table.put(new Double(0.173), new Double(0.19327948));
			table.put(new Double(0.1731), new Double(0.19338899));
			table.put(new Double(0.1732), new Double(0.1934985));
			table.put(new Double(0.1733), new Double(0.193608));
			table.put(new Double(0.1734), new Double(0.19371749));
			table.put(new Double(0.1735), new Double(0.19382699));
			table.put(new Double(0.1736), new Double(0.19393648));
			table.put(new Double(0.1737), new Double(0.19404596));
			table.put(new Double(0.1738), new Double(0.19415545));
			table.put(new Double(0.1739), new Double(0.19426493));
			table.put(new Double(0.174), new Double(0.1943744));
			table.put(new Double(0.1741), new Double(0.19448387));
			table.put(new Double(0.1742), new Double(0.19459334));
			table.put(new Double(0.1743), new Double(0.1947028));
			table.put(new Double(0.1744), new Double(0.19481226));
			table.put(new Double(0.1745), new Double(0.19492172));
			table.put(new Double(0.1746), new Double(0.19503117));
			table.put(new Double(0.1747), new Double(0.19514062));
			table.put(new Double(0.1748), new Double(0.19525006));
			table.put(new Double(0.1749), new Double(0.1953595));
			table.put(new Double(0.175), new Double(0.19546894));
			table.put(new Double(0.1751), new Double(0.19557837));
			table.put(new Double(0.1752), new Double(0.1956878));
			table.put(new Double(0.1753), new Double(0.19579722));
			table.put(new Double(0.1754), new Double(0.19590665));
			table.put(new Double(0.1755), new Double(0.19601606));
			table.put(new Double(0.1756), new Double(0.19612548));
			table.put(new Double(0.1757), new Double(0.19623489));
			table.put(new Double(0.1758), new Double(0.19634429));
			table.put(new Double(0.1759), new Double(0.19645369));
			table.put(new Double(0.176), new Double(0.19656309));
			table.put(new Double(0.1761), new Double(0.19667249));
			table.put(new Double(0.1762), new Double(0.19678188));
			table.put(new Double(0.1763), new Double(0.19689126));
			table.put(new Double(0.1764), new Double(0.19700065));
			table.put(new Double(0.1765), new Double(0.19711003));
			table.put(new Double(0.1766), new Double(0.1972194));
			table.put(new Double(0.1767), new Double(0.19732877));
			table.put(new Double(0.1768), new Double(0.19743814));
			table.put(new Double(0.1769), new Double(0.1975475));
			table.put(new Double(0.177), new Double(0.19765686));
			table.put(new Double(0.1771), new Double(0.19776622));
			table.put(new Double(0.1772), new Double(0.19787557));
			table.put(new Double(0.1773), new Double(0.19798492));
			table.put(new Double(0.1774), new Double(0.19809426));
			table.put(new Double(0.1775), new Double(0.1982036));
			table.put(new Double(0.1776), new Double(0.19831294));
			table.put(new Double(0.1777), new Double(0.19842227));
			table.put(new Double(0.1778), new Double(0.1985316));
			table.put(new Double(0.1779), new Double(0.19864092));
			table.put(new Double(0.178), new Double(0.19875024));
			table.put(new Double(0.1781), new Double(0.19885956));
			table.put(new Double(0.1782), new Double(0.19896887));
			table.put(new Double(0.1783), new Double(0.19907818));
			table.put(new Double(0.1784), new Double(0.19918749));
			table.put(new Double(0.1785), new Double(0.19929679));
			table.put(new Double(0.1786), new Double(0.19940609));
			table.put(new Double(0.1787), new Double(0.19951538));
			table.put(new Double(0.1788), new Double(0.19962467));
			table.put(new Double(0.1789), new Double(0.19973396));
			table.put(new Double(0.179), new Double(0.19984324));
			table.put(new Double(0.1791), new Double(0.19995251));
			table.put(new Double(0.1792), new Double(0.20006179));
			table.put(new Double(0.1793), new Double(0.20017106));
			table.put(new Double(0.1794), new Double(0.20028032));
			table.put(new Double(0.1795), new Double(0.20038959));
			table.put(new Double(0.1796), new Double(0.20049885));
			table.put(new Double(0.1797), new Double(0.2006081));
			table.put(new Double(0.1798), new Double(0.20071735));
			table.put(new Double(0.1799), new Double(0.2008266));
			table.put(new Double(0.18), new Double(0.20093584));
			table.put(new Double(0.1801), new Double(0.20104508));
			table.put(new Double(0.1802), new Double(0.20115431));
			table.put(new Double(0.1803), new Double(0.20126354));
			table.put(new Double(0.1804), new Double(0.20137277));
			table.put(new Double(0.1805), new Double(0.20148199));
			table.put(new Double(0.1806), new Double(0.20159121));
			table.put(new Double(0.1807), new Double(0.20170043));
			table.put(new Double(0.1808), new Double(0.20180964));
			table.put(new Double(0.1809), new Double(0.20191884));
			table.put(new Double(0.181), new Double(0.20202805));
			table.put(new Double(0.1811), new Double(0.20213725));
			table.put(new Double(0.1812), new Double(0.20224644));
			table.put(new Double(0.1813), new Double(0.20235563));
			table.put(new Double(0.1814), new Double(0.20246482));
			table.put(new Double(0.1815), new Double(0.202574));
			table.put(new Double(0.1816), new Double(0.20268318));
			table.put(new Double(0.1817), new Double(0.20279236));
			table.put(new Double(0.1818), new Double(0.20290153));
			table.put(new Double(0.1819), new Double(0.2030107));
			table.put(new Double(0.182), new Double(0.20311986));
			table.put(new Double(0.1821), new Double(0.20322902));
			table.put(new Double(0.1822), new Double(0.20333818));
			table.put(new Double(0.1823), new Double(0.20344733));
			table.put(new Double(0.1824), new Double(0.20355648));
			table.put(new Double(0.1825), new Double(0.20366562));
			table.put(new Double(0.1826), new Double(0.20377476));
			table.put(new Double(0.1827), new Double(0.20388389));
			table.put(new Double(0.1828), new Double(0.20399303));
			table.put(new Double(0.1829), new Double(0.20410215));
			table.put(new Double(0.183), new Double(0.20421128));
			table.put(new Double(0.1831), new Double(0.2043204));
			table.put(new Double(0.1832), new Double(0.20442951));
			table.put(new Double(0.1833), new Double(0.20453862));
			table.put(new Double(0.1834), new Double(0.20464773));
			table.put(new Double(0.1835), new Double(0.20475684));
			table.put(new Double(0.1836), new Double(0.20486593));
			table.put(new Double(0.1837), new Double(0.20497503));
			table.put(new Double(0.1838), new Double(0.20508412));
			table.put(new Double(0.1839), new Double(0.20519321));
			table.put(new Double(0.184), new Double(0.20530229));
			table.put(new Double(0.1841), new Double(0.20541137));
			table.put(new Double(0.1842), new Double(0.20552045));
			table.put(new Double(0.1843), new Double(0.20562952));
			table.put(new Double(0.1844), new Double(0.20573859));
			table.put(new Double(0.1845), new Double(0.20584765));
			table.put(new Double(0.1846), new Double(0.20595671));
			table.put(new Double(0.1847), new Double(0.20606577));
			table.put(new Double(0.1848), new Double(0.20617482));
			table.put(new Double(0.1849), new Double(0.20628387));
			table.put(new Double(0.185), new Double(0.20639291));
			table.put(new Double(0.1851), new Double(0.20650195));
			table.put(new Double(0.1852), new Double(0.20661098));
			table.put(new Double(0.1853), new Double(0.20672001));
			table.put(new Double(0.1854), new Double(0.20682904));
			table.put(new Double(0.1855), new Double(0.20693807));
			table.put(new Double(0.1856), new Double(0.20704708));
			table.put(new Double(0.1857), new Double(0.2071561));
			table.put(new Double(0.1858), new Double(0.20726511));
			table.put(new Double(0.1859), new Double(0.20737412));
			table.put(new Double(0.186), new Double(0.20748312));
			table.put(new Double(0.1861), new Double(0.20759212));
			table.put(new Double(0.1862), new Double(0.20770111));
			table.put(new Double(0.1863), new Double(0.2078101));
			table.put(new Double(0.1864), new Double(0.20791909));
			table.put(new Double(0.1865), new Double(0.20802807));
			table.put(new Double(0.1866), new Double(0.20813705));
			table.put(new Double(0.1867), new Double(0.20824603));
			table.put(new Double(0.1868), new Double(0.208355));
			table.put(new Double(0.1869), new Double(0.20846396));
			table.put(new Double(0.187), new Double(0.20857293));
			table.put(new Double(0.1871), new Double(0.20868188));
			table.put(new Double(0.1872), new Double(0.20879084));
			table.put(new Double(0.1873), new Double(0.20889979));
			table.put(new Double(0.1874), new Double(0.20900874));
			table.put(new Double(0.1875), new Double(0.20911768));
			table.put(new Double(0.1876), new Double(0.20922661));
			table.put(new Double(0.1877), new Double(0.20933555));
			table.put(new Double(0.1878), new Double(0.20944448));
			table.put(new Double(0.1879), new Double(0.2095534));
			table.put(new Double(0.188), new Double(0.20966233));
			table.put(new Double(0.1881), new Double(0.20977124));
			table.put(new Double(0.1882), new Double(0.20988016));
			table.put(new Double(0.1883), new Double(0.20998907));
			table.put(new Double(0.1884), new Double(0.21009797));
			table.put(new Double(0.1885), new Double(0.21020687));
			table.put(new Double(0.1886), new Double(0.21031577));
			table.put(new Double(0.1887), new Double(0.21042466));
			table.put(new Double(0.1888), new Double(0.21053355));
			table.put(new Double(0.1889), new Double(0.21064243));
			table.put(new Double(0.189), new Double(0.21075131));
			table.put(new Double(0.1891), new Double(0.21086019));
			table.put(new Double(0.1892), new Double(0.21096906));
			table.put(new Double(0.1893), new Double(0.21107793));
			table.put(new Double(0.1894), new Double(0.2111868));
			table.put(new Double(0.1895), new Double(0.21129565));
			table.put(new Double(0.1896), new Double(0.21140451));
			table.put(new Double(0.1897), new Double(0.21151336));
			table.put(new Double(0.1898), new Double(0.21162221));
			table.put(new Double(0.1899), new Double(0.21173105));
			table.put(new Double(0.19), new Double(0.21183989));
			table.put(new Double(0.1901), new Double(0.21194873));
			table.put(new Double(0.1902), new Double(0.21205756));
			table.put(new Double(0.1903), new Double(0.21216638));
			table.put(new Double(0.1904), new Double(0.21227521));
			table.put(new Double(0.1905), new Double(0.21238403));
			table.put(new Double(0.1906), new Double(0.21249284));
			table.put(new Double(0.1907), new Double(0.21260165));
			table.put(new Double(0.1908), new Double(0.21271046));
			table.put(new Double(0.1909), new Double(0.21281926));
			table.put(new Double(0.191), new Double(0.21292806));
			table.put(new Double(0.1911), new Double(0.21303685));
			table.put(new Double(0.1912), new Double(0.21314564));
			table.put(new Double(0.1913), new Double(0.21325442));
			table.put(new Double(0.1914), new Double(0.21336321));
			table.put(new Double(0.1915), new Double(0.21347198));
			table.put(new Double(0.1916), new Double(0.21358076));
			table.put(new Double(0.1917), new Double(0.21368952));
			table.put(new Double(0.1918), new Double(0.21379829));
			table.put(new Double(0.1919), new Double(0.21390705));
			table.put(new Double(0.192), new Double(0.2140158));
			table.put(new Double(0.1921), new Double(0.21412456));
			table.put(new Double(0.1922), new Double(0.2142333));
			table.put(new Double(0.1923), new Double(0.21434205));
			table.put(new Double(0.1924), new Double(0.21445079));
			table.put(new Double(0.1925), new Double(0.21455952));
			table.put(new Double(0.1926), new Double(0.21466825));
			table.put(new Double(0.1927), new Double(0.21477698));
			table.put(new Double(0.1928), new Double(0.2148857));
			table.put(new Double(0.1929), new Double(0.21499442));
			table.put(new Double(0.193), new Double(0.21510314));
			table.put(new Double(0.1931), new Double(0.21521185));
			table.put(new Double(0.1932), new Double(0.21532055));
			table.put(new Double(0.1933), new Double(0.21542925));
			table.put(new Double(0.1934), new Double(0.21553795));
			table.put(new Double(0.1935), new Double(0.21564664));
			table.put(new Double(0.1936), new Double(0.21575533));
			table.put(new Double(0.1937), new Double(0.21586402));
			table.put(new Double(0.1938), new Double(0.2159727));
			table.put(new Double(0.1939), new Double(0.21608137));
			table.put(new Double(0.194), new Double(0.21619005));
			table.put(new Double(0.1941), new Double(0.21629871));
			table.put(new Double(0.1942), new Double(0.21640738));
			table.put(new Double(0.1943), new Double(0.21651604));
			table.put(new Double(0.1944), new Double(0.21662469));
			table.put(new Double(0.1945), new Double(0.21673334));
			table.put(new Double(0.1946), new Double(0.21684199));
			table.put(new Double(0.1947), new Double(0.21695063));
			table.put(new Double(0.1948), new Double(0.21705927));
			table.put(new Double(0.1949), new Double(0.21716791));
			table.put(new Double(0.195), new Double(0.21727654));
			table.put(new Double(0.1951), new Double(0.21738516));
			table.put(new Double(0.1952), new Double(0.21749378));
			table.put(new Double(0.1953), new Double(0.2176024));
			table.put(new Double(0.1954), new Double(0.21771101));
			table.put(new Double(0.1955), new Double(0.21781962));
			table.put(new Double(0.1956), new Double(0.21792823));
			table.put(new Double(0.1957), new Double(0.21803683));
			table.put(new Double(0.1958), new Double(0.21814542));
			table.put(new Double(0.1959), new Double(0.21825401));
			table.put(new Double(0.196), new Double(0.2183626));
			table.put(new Double(0.1961), new Double(0.21847119));
			table.put(new Double(0.1962), new Double(0.21857976));
			table.put(new Double(0.1963), new Double(0.21868834));
			table.put(new Double(0.1964), new Double(0.21879691));
			table.put(new Double(0.1965), new Double(0.21890548));
			table.put(new Double(0.1966), new Double(0.21901404));
			table.put(new Double(0.1967), new Double(0.2191226));
			table.put(new Double(0.1968), new Double(0.21923115));
			table.put(new Double(0.1969), new Double(0.2193397));
			table.put(new Double(0.197), new Double(0.21944824));
			table.put(new Double(0.1971), new Double(0.21955678));
			table.put(new Double(0.1972), new Double(0.21966532));
			table.put(new Double(0.1973), new Double(0.21977385));
			table.put(new Double(0.1974), new Double(0.21988238));
			table.put(new Double(0.1975), new Double(0.2199909));
			table.put(new Double(0.1976), new Double(0.22009942));
			table.put(new Double(0.1977), new Double(0.22020794));
			table.put(new Double(0.1978), new Double(0.22031645));
			table.put(new Double(0.1979), new Double(0.22042495));
			table.put(new Double(0.198), new Double(0.22053345));
			table.put(new Double(0.1981), new Double(0.22064195));
			table.put(new Double(0.1982), new Double(0.22075045));
			table.put(new Double(0.1983), new Double(0.22085894));
			table.put(new Double(0.1984), new Double(0.22096742));
			table.put(new Double(0.1985), new Double(0.2210759));
			table.put(new Double(0.1986), new Double(0.22118438));
			table.put(new Double(0.1987), new Double(0.22129285));
			table.put(new Double(0.1988), new Double(0.22140132));
			table.put(new Double(0.1989), new Double(0.22150978));
			table.put(new Double(0.199), new Double(0.22161824));
			table.put(new Double(0.1991), new Double(0.22172669));
			table.put(new Double(0.1992), new Double(0.22183514));
			table.put(new Double(0.1993), new Double(0.22194359));
			table.put(new Double(0.1994), new Double(0.22205203));
			table.put(new Double(0.1995), new Double(0.22216047));
			table.put(new Double(0.1996), new Double(0.2222689));
			table.put(new Double(0.1997), new Double(0.22237733));
			table.put(new Double(0.1998), new Double(0.22248575));
			// Last key of this segment. The step from 0.1998 adds 0.22259417 - 0.22248575 =
			// 0.00010842, and the ratio has fallen to about 1.11353. Keys above 0.1999 come only
			// from the loaders called after this one in getConfidence. If a segment is dropped
			// from that sequence, lookups in its range return null.
			table.put(new Double(0.1999), new Double(0.22259417));
		}

    // Fills the lookup table with confidence values for keys 0.2 to 0.3999.
    private static final void getConfidence2(Hashtable<Double, Double> map) {
        // Despite its name, the method returns nothing. It writes exactly 2000 entries into map,
        // one per key from 0.2000 to 0.3999 in steps of 0.0001. The map is never cleared, so
        // entries under other keys survive, and a key already present has its value replaced by
        // the one below. If map is null, this first put throws NullPointerException before any row
        // is stored. Hashtable rejects null keys and values, but every key and value here is a
        // non-null literal that autoboxes to Double. Each put is synchronized on the map. Another
        // thread reading the same map can therefore see it partly filled until the last row has
        // run.
        map.put(0.2D, 0.22270259);
        // Lookups match Double keys by exact bit pattern through Double.equals, not by closeness.
        // A key computed as n / 10000.0 with an integer n gives the same double as the literal
        // here, because both operands are exact and the division rounds once; for example, 2001 /
        // 10000.0 equals 0.2001D. A key built by adding 0.0001 over and over can drift by a unit
        // in the last place and miss its row. The value gap to the row above is 0.22281100 -
        // 0.22270259 = 0.00010841.
        map.put(0.2001D, 0.222811);
        map.put(0.2002D, 0.22291941);
        map.put(0.2003D, 0.22302781);
        map.put(0.2004D, 0.22313621);
        // Values are written to eight decimals, with trailing zeros left off. 0.2232446 is
        // therefore 0.22324460 and is not missing a digit.
        map.put(0.2005D, 0.2232446);
        map.put(0.2006D, 0.22335299);
        map.put(0.2007D, 0.22346138);
        map.put(0.2008D, 0.22356976);
        map.put(0.2009D, 0.22367813);
        // Key literals also drop trailing zeros. 0.201D is the 0.2010 row, so a text search for
        // "0.2010" will not find it.
        map.put(0.201D, 0.22378651);
        map.put(0.2011D, 0.22389487);
        map.put(0.2012D, 0.22400324);
        map.put(0.2013D, 0.2241116);
        map.put(0.2014D, 0.22421995);
        map.put(0.2015D, 0.2243283);
        map.put(0.2016D, 0.22443665);
        map.put(0.2017D, 0.22454499);
        map.put(0.2018D, 0.22465333);
        map.put(0.2019D, 0.22476166);
        map.put(0.202D, 0.22486999);
        map.put(0.2021D, 0.22497831);
        map.put(0.2022D, 0.22508663);
        map.put(0.2023D, 0.22519495);
        map.put(0.2024D, 0.22530326);
        map.put(0.2025D, 0.22541157);
        map.put(0.2026D, 0.22551987);
        map.put(0.2027D, 0.22562817);
        map.put(0.2028D, 0.22573646);
        map.put(0.2029D, 0.22584475);
        map.put(0.203D, 0.22595303);
        map.put(0.2031D, 0.22606131);
        map.put(0.2032D, 0.22616959);
        map.put(0.2033D, 0.22627786);
        map.put(0.2034D, 0.22638613);
        map.put(0.2035D, 0.22649439);
        map.put(0.2036D, 0.22660265);
        map.put(0.2037D, 0.2267109);
        map.put(0.2038D, 0.22681915);
        map.put(0.2039D, 0.2269274);
        map.put(0.204D, 0.22703564);
        map.put(0.2041D, 0.22714387);
        map.put(0.2042D, 0.22725211);
        map.put(0.2043D, 0.22736033);
        map.put(0.2044D, 0.22746856);
        map.put(0.2045D, 0.22757677);
        map.put(0.2046D, 0.22768499);
        map.put(0.2047D, 0.2277932);
        map.put(0.2048D, 0.2279014);
        map.put(0.2049D, 0.2280096);
        map.put(0.205D, 0.2281178);
        map.put(0.2051D, 0.22822599);
        map.put(0.2052D, 0.22833418);
        map.put(0.2053D, 0.22844236);
        map.put(0.2054D, 0.22855054);
        map.put(0.2055D, 0.22865872);
        map.put(0.2056D, 0.22876689);
        map.put(0.2057D, 0.22887505);
        map.put(0.2058D, 0.22898321);
        map.put(0.2059D, 0.22909137);
        map.put(0.206D, 0.22919952);
        map.put(0.2061D, 0.22930767);
        map.put(0.2062D, 0.22941581);
        map.put(0.2063D, 0.22952395);
        map.put(0.2064D, 0.22963208);
        map.put(0.2065D, 0.22974021);
        map.put(0.2066D, 0.22984834);
        map.put(0.2067D, 0.22995646);
        map.put(0.2068D, 0.23006458);
        map.put(0.2069D, 0.23017269);
        map.put(0.207D, 0.23028079);
        map.put(0.2071D, 0.2303889);
        map.put(0.2072D, 0.230497);
        map.put(0.2073D, 0.23060509);
        map.put(0.2074D, 0.23071318);
        map.put(0.2075D, 0.23082126);
        map.put(0.2076D, 0.23092934);
        map.put(0.2077D, 0.23103742);
        map.put(0.2078D, 0.23114549);
        map.put(0.2079D, 0.23125356);
        map.put(0.208D, 0.23136162);
        map.put(0.2081D, 0.23146968);
        map.put(0.2082D, 0.23157773);
        map.put(0.2083D, 0.23168578);
        map.put(0.2084D, 0.23179383);
        map.put(0.2085D, 0.23190187);
        map.put(0.2086D, 0.2320099);
        map.put(0.2087D, 0.23211793);
        map.put(0.2088D, 0.23222596);
        map.put(0.2089D, 0.23233398);
        map.put(0.209D, 0.232442);
        map.put(0.2091D, 0.23255001);
        map.put(0.2092D, 0.23265802);
        map.put(0.2093D, 0.23276602);
        map.put(0.2094D, 0.23287402);
        map.put(0.2095D, 0.23298202);
        map.put(0.2096D, 0.23309001);
        map.put(0.2097D, 0.23319799);
        map.put(0.2098D, 0.23330597);
        map.put(0.2099D, 0.23341395);
        // Local gap check: 0.23352192 - 0.23341395 = 0.00010797 per 0.0001 of key, slightly
        // smaller than the 0.00010841 at 0.2.
        map.put(0.21D, 0.23352192);
        map.put(0.2101D, 0.23362989);
        map.put(0.2102D, 0.23373785);
        map.put(0.2103D, 0.23384581);
        map.put(0.2104D, 0.23395377);
        map.put(0.2105D, 0.23406172);
        map.put(0.2106D, 0.23416966);
        map.put(0.2107D, 0.2342776);
        map.put(0.2108D, 0.23438554);
        map.put(0.2109D, 0.23449347);
        map.put(0.211D, 0.23460139);
        map.put(0.2111D, 0.23470932);
        map.put(0.2112D, 0.23481723);
        map.put(0.2113D, 0.23492515);
        map.put(0.2114D, 0.23503306);
        map.put(0.2115D, 0.23514096);
        map.put(0.2116D, 0.23524886);
        map.put(0.2117D, 0.23535675);
        map.put(0.2118D, 0.23546464);
        map.put(0.2119D, 0.23557253);
        map.put(0.212D, 0.23568041);
        map.put(0.2121D, 0.23578829);
        map.put(0.2122D, 0.23589616);
        map.put(0.2123D, 0.23600403);
        map.put(0.2124D, 0.23611189);
        map.put(0.2125D, 0.23621975);
        map.put(0.2126D, 0.2363276);
        map.put(0.2127D, 0.23643545);
        map.put(0.2128D, 0.2365433);
        map.put(0.2129D, 0.23665114);
        map.put(0.213D, 0.23675897);
        map.put(0.2131D, 0.2368668);
        map.put(0.2132D, 0.23697463);
        map.put(0.2133D, 0.23708245);
        map.put(0.2134D, 0.23719027);
        map.put(0.2135D, 0.23729808);
        map.put(0.2136D, 0.23740589);
        map.put(0.2137D, 0.23751369);
        map.put(0.2138D, 0.23762149);
        map.put(0.2139D, 0.23772928);
        map.put(0.214D, 0.23783707);
        map.put(0.2141D, 0.23794485);
        map.put(0.2142D, 0.23805263);
        map.put(0.2143D, 0.23816041);
        map.put(0.2144D, 0.23826818);
        map.put(0.2145D, 0.23837595);
        map.put(0.2146D, 0.23848371);
        map.put(0.2147D, 0.23859147);
        map.put(0.2148D, 0.23869922);
        map.put(0.2149D, 0.23880697);
        map.put(0.215D, 0.23891471);
        map.put(0.2151D, 0.23902245);
        map.put(0.2152D, 0.23913018);
        map.put(0.2153D, 0.23923791);
        map.put(0.2154D, 0.23934563);
        map.put(0.2155D, 0.23945335);
        map.put(0.2156D, 0.23956107);
        map.put(0.2157D, 0.23966878);
        map.put(0.2158D, 0.23977649);
        map.put(0.2159D, 0.23988419);
        map.put(0.216D, 0.23999188);
        map.put(0.2161D, 0.24009958);
        map.put(0.2162D, 0.24020726);
        map.put(0.2163D, 0.24031495);
        map.put(0.2164D, 0.24042262);
        map.put(0.2165D, 0.2405303);
        map.put(0.2166D, 0.24063797);
        map.put(0.2167D, 0.24074563);
        map.put(0.2168D, 0.24085329);
        map.put(0.2169D, 0.24096094);
        map.put(0.217D, 0.24106859);
        map.put(0.2171D, 0.24117624);
        map.put(0.2172D, 0.24128388);
        map.put(0.2173D, 0.24139152);
        map.put(0.2174D, 0.24149915);
        map.put(0.2175D, 0.24160677);
        map.put(0.2176D, 0.24171439);
        map.put(0.2177D, 0.24182201);
        map.put(0.2178D, 0.24192962);
        map.put(0.2179D, 0.24203723);
        map.put(0.218D, 0.24214484);
        map.put(0.2181D, 0.24225243);
        map.put(0.2182D, 0.24236003);
        map.put(0.2183D, 0.24246762);
        map.put(0.2184D, 0.2425752);
        map.put(0.2185D, 0.24268278);
        map.put(0.2186D, 0.24279036);
        map.put(0.2187D, 0.24289793);
        map.put(0.2188D, 0.24300549);
        map.put(0.2189D, 0.24311305);
        map.put(0.219D, 0.24322061);
        map.put(0.2191D, 0.24332816);
        map.put(0.2192D, 0.24343571);
        map.put(0.2193D, 0.24354325);
        map.put(0.2194D, 0.24365079);
        map.put(0.2195D, 0.24375832);
        map.put(0.2196D, 0.24386585);
        map.put(0.2197D, 0.24397337);
        map.put(0.2198D, 0.24408089);
        map.put(0.2199D, 0.2441884);
        // Local gap: 0.24429591 - 0.2441884 = 0.00010751.
        map.put(0.22D, 0.24429591);
        map.put(0.2201D, 0.24440342);
        map.put(0.2202D, 0.24451092);
        map.put(0.2203D, 0.24461841);
        map.put(0.2204D, 0.2447259);
        map.put(0.2205D, 0.24483339);
        map.put(0.2206D, 0.24494087);
        map.put(0.2207D, 0.24504834);
        map.put(0.2208D, 0.24515581);
        map.put(0.2209D, 0.24526328);
        map.put(0.221D, 0.24537074);
        map.put(0.2211D, 0.2454782);
        map.put(0.2212D, 0.24558565);
        map.put(0.2213D, 0.2456931);
        map.put(0.2214D, 0.24580054);
        map.put(0.2215D, 0.24590798);
        map.put(0.2216D, 0.24601541);
        map.put(0.2217D, 0.24612284);
        map.put(0.2218D, 0.24623026);
        map.put(0.2219D, 0.24633768);
        map.put(0.222D, 0.2464451);
        map.put(0.2221D, 0.2465525);
        map.put(0.2222D, 0.24665991);
        map.put(0.2223D, 0.24676731);
        map.put(0.2224D, 0.2468747);
        map.put(0.2225D, 0.24698209);
        map.put(0.2226D, 0.24708948);
        map.put(0.2227D, 0.24719686);
        map.put(0.2228D, 0.24730424);
        map.put(0.2229D, 0.24741161);
        map.put(0.223D, 0.24751897);
        map.put(0.2231D, 0.24762633);
        map.put(0.2232D, 0.24773369);
        map.put(0.2233D, 0.24784104);
        map.put(0.2234D, 0.24794839);
        map.put(0.2235D, 0.24805573);
        map.put(0.2236D, 0.24816307);
        map.put(0.2237D, 0.2482704);
        map.put(0.2238D, 0.24837773);
        map.put(0.2239D, 0.24848505);
        map.put(0.224D, 0.24859237);
        map.put(0.2241D, 0.24869968);
        map.put(0.2242D, 0.24880699);
        map.put(0.2243D, 0.2489143);
        map.put(0.2244D, 0.2490216);
        map.put(0.2245D, 0.24912889);
        map.put(0.2246D, 0.24923618);
        map.put(0.2247D, 0.24934346);
        map.put(0.2248D, 0.24945074);
        map.put(0.2249D, 0.24955802);
        map.put(0.225D, 0.24966529);
        map.put(0.2251D, 0.24977255);
        map.put(0.2252D, 0.24987982);
        map.put(0.2253D, 0.24998707);
        map.put(0.2254D, 0.25009432);
        map.put(0.2255D, 0.25020157);
        map.put(0.2256D, 0.25030881);
        map.put(0.2257D, 0.25041604);
        map.put(0.2258D, 0.25052328);
        map.put(0.2259D, 0.2506305);
        map.put(0.226D, 0.25073772);
        map.put(0.2261D, 0.25084494);
        map.put(0.2262D, 0.25095215);
        map.put(0.2263D, 0.25105936);
        map.put(0.2264D, 0.25116656);
        map.put(0.2265D, 0.25127376);
        map.put(0.2266D, 0.25138095);
        map.put(0.2267D, 0.25148814);
        map.put(0.2268D, 0.25159532);
        map.put(0.2269D, 0.2517025);
        map.put(0.227D, 0.25180968);
        map.put(0.2271D, 0.25191684);
        map.put(0.2272D, 0.25202401);
        map.put(0.2273D, 0.25213117);
        map.put(0.2274D, 0.25223832);
        map.put(0.2275D, 0.25234547);
        map.put(0.2276D, 0.25245261);
        map.put(0.2277D, 0.25255975);
        map.put(0.2278D, 0.25266689);
        map.put(0.2279D, 0.25277401);
        map.put(0.228D, 0.25288114);
        map.put(0.2281D, 0.25298826);
        map.put(0.2282D, 0.25309537);
        map.put(0.2283D, 0.25320248);
        map.put(0.2284D, 0.25330959);
        map.put(0.2285D, 0.25341669);
        map.put(0.2286D, 0.25352378);
        map.put(0.2287D, 0.25363087);
        map.put(0.2288D, 0.25373796);
        map.put(0.2289D, 0.25384504);
        map.put(0.229D, 0.25395211);
        map.put(0.2291D, 0.25405919);
        map.put(0.2292D, 0.25416625);
        map.put(0.2293D, 0.25427331);
        map.put(0.2294D, 0.25438037);
        map.put(0.2295D, 0.25448742);
        map.put(0.2296D, 0.25459446);
        map.put(0.2297D, 0.25470151);
        map.put(0.2298D, 0.25480854);
        map.put(0.2299D, 0.25491557);
        // Local gap: 0.2550226 - 0.25491557 = 0.00010703. The value 0.2550226 stands for
        // 0.25502260.
        map.put(0.23D, 0.2550226);
        map.put(0.2301D, 0.25512962);
        map.put(0.2302D, 0.25523664);
        map.put(0.2303D, 0.25534365);
        map.put(0.2304D, 0.25545066);
        map.put(0.2305D, 0.25555766);
        map.put(0.2306D, 0.25566465);
        map.put(0.2307D, 0.25577165);
        map.put(0.2308D, 0.25587863);
        map.put(0.2309D, 0.25598562);
        map.put(0.231D, 0.25609259);
        map.put(0.2311D, 0.25619956);
        map.put(0.2312D, 0.25630653);
        map.put(0.2313D, 0.25641349);
        map.put(0.2314D, 0.25652045);
        map.put(0.2315D, 0.2566274);
        map.put(0.2316D, 0.25673435);
        map.put(0.2317D, 0.25684129);
        map.put(0.2318D, 0.25694823);
        map.put(0.2319D, 0.25705516);
        map.put(0.232D, 0.25716209);
        map.put(0.2321D, 0.25726901);
        map.put(0.2322D, 0.25737593);
        map.put(0.2323D, 0.25748284);
        map.put(0.2324D, 0.25758975);
        map.put(0.2325D, 0.25769665);
        map.put(0.2326D, 0.25780355);
        map.put(0.2327D, 0.25791044);
        map.put(0.2328D, 0.25801733);
        map.put(0.2329D, 0.25812422);
        map.put(0.233D, 0.25823109);
        map.put(0.2331D, 0.25833797);
        map.put(0.2332D, 0.25844483);
        map.put(0.2333D, 0.2585517);
        map.put(0.2334D, 0.25865856);
        map.put(0.2335D, 0.25876541);
        map.put(0.2336D, 0.25887226);
        map.put(0.2337D, 0.2589791);
        map.put(0.2338D, 0.25908594);
        map.put(0.2339D, 0.25919277);
        map.put(0.234D, 0.2592996);
        map.put(0.2341D, 0.25940642);
        map.put(0.2342D, 0.25951324);
        map.put(0.2343D, 0.25962005);
        map.put(0.2344D, 0.25972686);
        map.put(0.2345D, 0.25983366);
        map.put(0.2346D, 0.25994046);
        map.put(0.2347D, 0.26004725);
        map.put(0.2348D, 0.26015404);
        map.put(0.2349D, 0.26026082);
        map.put(0.235D, 0.2603676);
        map.put(0.2351D, 0.26047438);
        map.put(0.2352D, 0.26058114);
        map.put(0.2353D, 0.26068791);
        map.put(0.2354D, 0.26079466);
        map.put(0.2355D, 0.26090142);
        map.put(0.2356D, 0.26100816);
        map.put(0.2357D, 0.26111491);
        map.put(0.2358D, 0.26122164);
        map.put(0.2359D, 0.26132838);
        map.put(0.236D, 0.2614351);
        map.put(0.2361D, 0.26154183);
        map.put(0.2362D, 0.26164854);
        map.put(0.2363D, 0.26175526);
        map.put(0.2364D, 0.26186196);
        map.put(0.2365D, 0.26196867);
        map.put(0.2366D, 0.26207536);
        map.put(0.2367D, 0.26218206);
        map.put(0.2368D, 0.26228874);
        map.put(0.2369D, 0.26239543);
        map.put(0.237D, 0.2625021);
        map.put(0.2371D, 0.26260878);
        map.put(0.2372D, 0.26271544);
        map.put(0.2373D, 0.2628221);
        map.put(0.2374D, 0.26292876);
        map.put(0.2375D, 0.26303541);
        map.put(0.2376D, 0.26314206);
        map.put(0.2377D, 0.2632487);
        map.put(0.2378D, 0.26335534);
        map.put(0.2379D, 0.26346197);
        map.put(0.238D, 0.2635686);
        map.put(0.2381D, 0.26367522);
        map.put(0.2382D, 0.26378183);
        map.put(0.2383D, 0.26388845);
        map.put(0.2384D, 0.26399505);
        map.put(0.2385D, 0.26410165);
        map.put(0.2386D, 0.26420825);
        map.put(0.2387D, 0.26431484);
        map.put(0.2388D, 0.26442143);
        map.put(0.2389D, 0.26452801);
        map.put(0.239D, 0.26463458);
        map.put(0.2391D, 0.26474115);
        map.put(0.2392D, 0.26484772);
        map.put(0.2393D, 0.26495428);
        map.put(0.2394D, 0.26506083);
        map.put(0.2395D, 0.26516738);
        map.put(0.2396D, 0.26527393);
        map.put(0.2397D, 0.26538047);
        map.put(0.2398D, 0.265487);
        map.put(0.2399D, 0.26559353);
        // Local gap: 0.26570006 - 0.26559353 = 0.00010653.
        map.put(0.24D, 0.26570006);
        map.put(0.2401D, 0.26580658);
        map.put(0.2402D, 0.26591309);
        map.put(0.2403D, 0.2660196);
        map.put(0.2404D, 0.26612611);
        map.put(0.2405D, 0.26623261);
        map.put(0.2406D, 0.2663391);
        map.put(0.2407D, 0.26644559);
        map.put(0.2408D, 0.26655207);
        map.put(0.2409D, 0.26665855);
        map.put(0.241D, 0.26676502);
        map.put(0.2411D, 0.26687149);
        map.put(0.2412D, 0.26697796);
        map.put(0.2413D, 0.26708441);
        map.put(0.2414D, 0.26719087);
        map.put(0.2415D, 0.26729731);
        map.put(0.2416D, 0.26740376);
        map.put(0.2417D, 0.26751019);
        map.put(0.2418D, 0.26761663);
        map.put(0.2419D, 0.26772305);
        map.put(0.242D, 0.26782948);
        map.put(0.2421D, 0.26793589);
        map.put(0.2422D, 0.2680423);
        map.put(0.2423D, 0.26814871);
        map.put(0.2424D, 0.26825511);
        map.put(0.2425D, 0.26836151);
        map.put(0.2426D, 0.2684679);
        map.put(0.2427D, 0.26857429);
        map.put(0.2428D, 0.26868067);
        map.put(0.2429D, 0.26878704);
        map.put(0.243D, 0.26889341);
        map.put(0.2431D, 0.26899978);
        map.put(0.2432D, 0.26910614);
        map.put(0.2433D, 0.26921249);
        map.put(0.2434D, 0.26931884);
        map.put(0.2435D, 0.26942519);
        map.put(0.2436D, 0.26953153);
        map.put(0.2437D, 0.26963786);
        map.put(0.2438D, 0.26974419);
        map.put(0.2439D, 0.26985051);
        map.put(0.244D, 0.26995683);
        map.put(0.2441D, 0.27006315);
        map.put(0.2442D, 0.27016945);
        map.put(0.2443D, 0.27027576);
        map.put(0.2444D, 0.27038205);
        map.put(0.2445D, 0.27048835);
        map.put(0.2446D, 0.27059464);
        map.put(0.2447D, 0.27070092);
        map.put(0.2448D, 0.27080719);
        map.put(0.2449D, 0.27091347);
        map.put(0.245D, 0.27101973);
        map.put(0.2451D, 0.27112599);
        map.put(0.2452D, 0.27123225);
        map.put(0.2453D, 0.2713385);
        map.put(0.2454D, 0.27144475);
        map.put(0.2455D, 0.27155099);
        map.put(0.2456D, 0.27165722);
        map.put(0.2457D, 0.27176345);
        map.put(0.2458D, 0.27186968);
        map.put(0.2459D, 0.2719759);
        map.put(0.246D, 0.27208211);
        map.put(0.2461D, 0.27218832);
        map.put(0.2462D, 0.27229453);
        map.put(0.2463D, 0.27240073);
        map.put(0.2464D, 0.27250692);
        map.put(0.2465D, 0.27261311);
        map.put(0.2466D, 0.27271929);
        map.put(0.2467D, 0.27282547);
        map.put(0.2468D, 0.27293164);
        map.put(0.2469D, 0.27303781);
        map.put(0.247D, 0.27314397);
        map.put(0.2471D, 0.27325013);
        map.put(0.2472D, 0.27335628);
        map.put(0.2473D, 0.27346243);
        map.put(0.2474D, 0.27356857);
        map.put(0.2475D, 0.2736747);
        map.put(0.2476D, 0.27378083);
        map.put(0.2477D, 0.27388696);
        map.put(0.2478D, 0.27399308);
        map.put(0.2479D, 0.27409919);
        map.put(0.248D, 0.2742053);
        map.put(0.2481D, 0.27431141);
        map.put(0.2482D, 0.27441751);
        map.put(0.2483D, 0.2745236);
        map.put(0.2484D, 0.27462969);
        map.put(0.2485D, 0.27473577);
        map.put(0.2486D, 0.27484185);
        map.put(0.2487D, 0.27494792);
        map.put(0.2488D, 0.27505399);
        map.put(0.2489D, 0.27516005);
        map.put(0.249D, 0.27526611);
        map.put(0.2491D, 0.27537216);
        map.put(0.2492D, 0.27547821);
        map.put(0.2493D, 0.27558425);
        map.put(0.2494D, 0.27569029);
        map.put(0.2495D, 0.27579632);
        map.put(0.2496D, 0.27590234);
        map.put(0.2497D, 0.27600836);
        map.put(0.2498D, 0.27611438);
        map.put(0.2499D, 0.27622039);
        // Local gap: 0.27632639 - 0.27622039 = 0.00010600. The steps keep shrinking by about
        // 0.0000005 for each 0.01 of key, which gives a quick check for an edited value.
        map.put(0.25D, 0.27632639);
        map.put(0.2501D, 0.27643239);
        map.put(0.2502D, 0.27653838);
        map.put(0.2503D, 0.27664437);
        map.put(0.2504D, 0.27675035);
        map.put(0.2505D, 0.27685633);
        map.put(0.2506D, 0.2769623);
        map.put(0.2507D, 0.27706827);
        map.put(0.2508D, 0.27717423);
        map.put(0.2509D, 0.27728019);
        map.put(0.251D, 0.27738614);
        map.put(0.2511D, 0.27749208);
        map.put(0.2512D, 0.27759802);
        map.put(0.2513D, 0.27770396);
        map.put(0.2514D, 0.27780989);
        map.put(0.2515D, 0.27791581);
        map.put(0.2516D, 0.27802173);
        map.put(0.2517D, 0.27812765);
        map.put(0.2518D, 0.27823356);
        map.put(0.2519D, 0.27833946);
        map.put(0.252D, 0.27844536);
        map.put(0.2521D, 0.27855125);
        map.put(0.2522D, 0.27865714);
        map.put(0.2523D, 0.27876302);
        map.put(0.2524D, 0.27886889);
        map.put(0.2525D, 0.27897476);
        map.put(0.2526D, 0.27908063);
        map.put(0.2527D, 0.27918649);
        map.put(0.2528D, 0.27929235);
        map.put(0.2529D, 0.27939819);
        map.put(0.253D, 0.27950404);
        map.put(0.2531D, 0.27960988);
        map.put(0.2532D, 0.27971571);
        map.put(0.2533D, 0.27982154);
        map.put(0.2534D, 0.27992736);
        map.put(0.2535D, 0.28003318);
        map.put(0.2536D, 0.28013899);
        map.put(0.2537D, 0.2802448);
        map.put(0.2538D, 0.2803506);
        map.put(0.2539D, 0.2804564);
        map.put(0.254D, 0.28056219);
        map.put(0.2541D, 0.28066797);
        map.put(0.2542D, 0.28077375);
        map.put(0.2543D, 0.28087953);
        map.put(0.2544D, 0.2809853);
        map.put(0.2545D, 0.28109106);
        map.put(0.2546D, 0.28119682);
        map.put(0.2547D, 0.28130257);
        map.put(0.2548D, 0.28140832);
        map.put(0.2549D, 0.28151406);
        map.put(0.255D, 0.2816198);
        map.put(0.2551D, 0.28172553);
        map.put(0.2552D, 0.28183125);
        map.put(0.2553D, 0.28193698);
        map.put(0.2554D, 0.28204269);
        map.put(0.2555D, 0.2821484);
        map.put(0.2556D, 0.2822541);
        map.put(0.2557D, 0.2823598);
        map.put(0.2558D, 0.2824655);
        map.put(0.2559D, 0.28257119);
        map.put(0.256D, 0.28267687);
        map.put(0.2561D, 0.28278255);
        map.put(0.2562D, 0.28288822);
        map.put(0.2563D, 0.28299388);
        map.put(0.2564D, 0.28309955);
        map.put(0.2565D, 0.2832052);
        map.put(0.2566D, 0.28331085);
        map.put(0.2567D, 0.2834165);
        map.put(0.2568D, 0.28352214);
        map.put(0.2569D, 0.28362777);
        map.put(0.257D, 0.2837334);
        map.put(0.2571D, 0.28383902);
        map.put(0.2572D, 0.28394464);
        map.put(0.2573D, 0.28405025);
        map.put(0.2574D, 0.28415586);
        map.put(0.2575D, 0.28426146);
        map.put(0.2576D, 0.28436706);
        map.put(0.2577D, 0.28447265);
        map.put(0.2578D, 0.28457823);
        map.put(0.2579D, 0.28468381);
        map.put(0.258D, 0.28478939);
        map.put(0.2581D, 0.28489495);
        map.put(0.2582D, 0.28500052);
        map.put(0.2583D, 0.28510608);
        map.put(0.2584D, 0.28521163);
        map.put(0.2585D, 0.28531717);
        map.put(0.2586D, 0.28542272);
        map.put(0.2587D, 0.28552825);
        map.put(0.2588D, 0.28563378);
        map.put(0.2589D, 0.28573931);
        map.put(0.259D, 0.28584483);
        map.put(0.2591D, 0.28595034);
        map.put(0.2592D, 0.28605585);
        map.put(0.2593D, 0.28616135);
        map.put(0.2594D, 0.28626685);
        map.put(0.2595D, 0.28637234);
        map.put(0.2596D, 0.28647783);
        map.put(0.2597D, 0.28658331);
        map.put(0.2598D, 0.28668879);
        map.put(0.2599D, 0.28679426);
        // Local gap: 0.28689972 - 0.28679426 = 0.00010546.
        map.put(0.26D, 0.28689972);
        map.put(0.2601D, 0.28700518);
        map.put(0.2602D, 0.28711064);
        map.put(0.2603D, 0.28721609);
        map.put(0.2604D, 0.28732153);
        map.put(0.2605D, 0.28742697);
        map.put(0.2606D, 0.2875324);
        map.put(0.2607D, 0.28763782);
        map.put(0.2608D, 0.28774325);
        map.put(0.2609D, 0.28784866);
        map.put(0.261D, 0.28795407);
        map.put(0.2611D, 0.28805948);
        map.put(0.2612D, 0.28816487);
        map.put(0.2613D, 0.28827027);
        map.put(0.2614D, 0.28837566);
        map.put(0.2615D, 0.28848104);
        map.put(0.2616D, 0.28858641);
        map.put(0.2617D, 0.28869179);
        map.put(0.2618D, 0.28879715);
        map.put(0.2619D, 0.28890251);
        map.put(0.262D, 0.28900787);
        map.put(0.2621D, 0.28911322);
        map.put(0.2622D, 0.28921856);
        map.put(0.2623D, 0.2893239);
        map.put(0.2624D, 0.28942923);
        map.put(0.2625D, 0.28953456);
        map.put(0.2626D, 0.28963988);
        map.put(0.2627D, 0.2897452);
        map.put(0.2628D, 0.28985051);
        map.put(0.2629D, 0.28995581);
        map.put(0.263D, 0.29006111);
        map.put(0.2631D, 0.29016641);
        map.put(0.2632D, 0.2902717);
        map.put(0.2633D, 0.29037698);
        map.put(0.2634D, 0.29048226);
        map.put(0.2635D, 0.29058753);
        map.put(0.2636D, 0.29069279);
        map.put(0.2637D, 0.29079805);
        map.put(0.2638D, 0.29090331);
        map.put(0.2639D, 0.29100856);
        map.put(0.264D, 0.2911138);
        map.put(0.2641D, 0.29121904);
        map.put(0.2642D, 0.29132428);
        map.put(0.2643D, 0.2914295);
        map.put(0.2644D, 0.29153472);
        map.put(0.2645D, 0.29163994);
        map.put(0.2646D, 0.29174515);
        map.put(0.2647D, 0.29185036);
        map.put(0.2648D, 0.29195556);
        map.put(0.2649D, 0.29206075);
        map.put(0.265D, 0.29216594);
        map.put(0.2651D, 0.29227112);
        map.put(0.2652D, 0.2923763);
        map.put(0.2653D, 0.29248147);
        map.put(0.2654D, 0.29258664);
        map.put(0.2655D, 0.2926918);
        map.put(0.2656D, 0.29279695);
        map.put(0.2657D, 0.2929021);
        map.put(0.2658D, 0.29300725);
        map.put(0.2659D, 0.29311238);
        map.put(0.266D, 0.29321752);
        map.put(0.2661D, 0.29332264);
        map.put(0.2662D, 0.29342777);
        map.put(0.2663D, 0.29353288);
        map.put(0.2664D, 0.29363799);
        map.put(0.2665D, 0.2937431);
        map.put(0.2666D, 0.2938482);
        map.put(0.2667D, 0.29395329);
        map.put(0.2668D, 0.29405838);
        map.put(0.2669D, 0.29416346);
        map.put(0.267D, 0.29426854);
        map.put(0.2671D, 0.29437361);
        map.put(0.2672D, 0.29447867);
        map.put(0.2673D, 0.29458373);
        map.put(0.2674D, 0.29468879);
        map.put(0.2675D, 0.29479384);
        map.put(0.2676D, 0.29489888);
        map.put(0.2677D, 0.29500392);
        map.put(0.2678D, 0.29510895);
        map.put(0.2679D, 0.29521397);
        map.put(0.268D, 0.29531899);
        map.put(0.2681D, 0.29542401);
        map.put(0.2682D, 0.29552902);
        map.put(0.2683D, 0.29563402);
        map.put(0.2684D, 0.29573902);
        map.put(0.2685D, 0.29584401);
        map.put(0.2686D, 0.295949);
        map.put(0.2687D, 0.29605398);
        map.put(0.2688D, 0.29615895);
        map.put(0.2689D, 0.29626392);
        map.put(0.269D, 0.29636889);
        map.put(0.2691D, 0.29647385);
        map.put(0.2692D, 0.2965788);
        map.put(0.2693D, 0.29668375);
        map.put(0.2694D, 0.29678869);
        map.put(0.2695D, 0.29689362);
        map.put(0.2696D, 0.29699855);
        map.put(0.2697D, 0.29710348);
        map.put(0.2698D, 0.2972084);
        map.put(0.2699D, 0.29731331);
        // Local gap: 0.29741822 - 0.29731331 = 0.00010491.
        map.put(0.27D, 0.29741822);
        map.put(0.2701D, 0.29752312);
        map.put(0.2702D, 0.29762802);
        map.put(0.2703D, 0.29773291);
        map.put(0.2704D, 0.29783779);
        map.put(0.2705D, 0.29794267);
        map.put(0.2706D, 0.29804754);
        map.put(0.2707D, 0.29815241);
        map.put(0.2708D, 0.29825727);
        map.put(0.2709D, 0.29836213);
        map.put(0.271D, 0.29846698);
        map.put(0.2711D, 0.29857183);
        map.put(0.2712D, 0.29867667);
        map.put(0.2713D, 0.2987815);
        map.put(0.2714D, 0.29888633);
        map.put(0.2715D, 0.29899115);
        map.put(0.2716D, 0.29909597);
        map.put(0.2717D, 0.29920078);
        map.put(0.2718D, 0.29930558);
        map.put(0.2719D, 0.29941038);
        map.put(0.272D, 0.29951518);
        map.put(0.2721D, 0.29961997);
        map.put(0.2722D, 0.29972475);
        map.put(0.2723D, 0.29982952);
        map.put(0.2724D, 0.2999343);
        map.put(0.2725D, 0.30003906);
        map.put(0.2726D, 0.30014382);
        map.put(0.2727D, 0.30024858);
        map.put(0.2728D, 0.30035332);
        map.put(0.2729D, 0.30045807);
        map.put(0.273D, 0.3005628);
        map.put(0.2731D, 0.30066753);
        map.put(0.2732D, 0.30077226);
        map.put(0.2733D, 0.30087698);
        map.put(0.2734D, 0.30098169);
        map.put(0.2735D, 0.3010864);
        map.put(0.2736D, 0.3011911);
        map.put(0.2737D, 0.3012958);
        map.put(0.2738D, 0.30140049);
        map.put(0.2739D, 0.30150518);
        map.put(0.274D, 0.30160986);
        map.put(0.2741D, 0.30171453);
        map.put(0.2742D, 0.3018192);
        map.put(0.2743D, 0.30192386);
        map.put(0.2744D, 0.30202852);
        map.put(0.2745D, 0.30213317);
        map.put(0.2746D, 0.30223781);
        map.put(0.2747D, 0.30234245);
        map.put(0.2748D, 0.30244709);
        map.put(0.2749D, 0.30255171);
        map.put(0.275D, 0.30265634);
        map.put(0.2751D, 0.30276095);
        map.put(0.2752D, 0.30286556);
        map.put(0.2753D, 0.30297017);
        map.put(0.2754D, 0.30307477);
        map.put(0.2755D, 0.30317936);
        map.put(0.2756D, 0.30328395);
        map.put(0.2757D, 0.30338853);
        map.put(0.2758D, 0.30349311);
        map.put(0.2759D, 0.30359768);
        map.put(0.276D, 0.30370224);
        map.put(0.2761D, 0.3038068);
        map.put(0.2762D, 0.30391135);
        map.put(0.2763D, 0.3040159);
        map.put(0.2764D, 0.30412044);
        map.put(0.2765D, 0.30422498);
        map.put(0.2766D, 0.30432951);
        map.put(0.2767D, 0.30443403);
        map.put(0.2768D, 0.30453855);
        map.put(0.2769D, 0.30464306);
        map.put(0.277D, 0.30474757);
        map.put(0.2771D, 0.30485207);
        map.put(0.2772D, 0.30495656);
        map.put(0.2773D, 0.30506105);
        map.put(0.2774D, 0.30516554);
        map.put(0.2775D, 0.30527001);
        map.put(0.2776D, 0.30537449);
        map.put(0.2777D, 0.30547895);
        map.put(0.2778D, 0.30558341);
        map.put(0.2779D, 0.30568787);
        map.put(0.278D, 0.30579232);
        map.put(0.2781D, 0.30589676);
        map.put(0.2782D, 0.3060012);
        map.put(0.2783D, 0.30610563);
        map.put(0.2784D, 0.30621005);
        map.put(0.2785D, 0.30631447);
        map.put(0.2786D, 0.30641889);
        map.put(0.2787D, 0.30652329);
        map.put(0.2788D, 0.3066277);
        map.put(0.2789D, 0.30673209);
        map.put(0.279D, 0.30683648);
        map.put(0.2791D, 0.30694087);
        map.put(0.2792D, 0.30704525);
        map.put(0.2793D, 0.30714962);
        map.put(0.2794D, 0.30725399);
        map.put(0.2795D, 0.30735835);
        map.put(0.2796D, 0.3074627);
        map.put(0.2797D, 0.30756705);
        map.put(0.2798D, 0.3076714);
        map.put(0.2799D, 0.30777574);
        // Local gap: 0.30788007 - 0.30777574 = 0.00010433.
        map.put(0.28D, 0.30788007);
        map.put(0.2801D, 0.30798439);
        map.put(0.2802D, 0.30808871);
        map.put(0.2803D, 0.30819303);
        map.put(0.2804D, 0.30829734);
        map.put(0.2805D, 0.30840164);
        map.put(0.2806D, 0.30850594);
        map.put(0.2807D, 0.30861023);
        map.put(0.2808D, 0.30871452);
        map.put(0.2809D, 0.3088188);
        map.put(0.281D, 0.30892307);
        map.put(0.2811D, 0.30902734);
        map.put(0.2812D, 0.3091316);
        map.put(0.2813D, 0.30923585);
        map.put(0.2814D, 0.30934011);
        map.put(0.2815D, 0.30944435);
        map.put(0.2816D, 0.30954859);
        map.put(0.2817D, 0.30965282);
        map.put(0.2818D, 0.30975705);
        map.put(0.2819D, 0.30986127);
        map.put(0.282D, 0.30996548);
        map.put(0.2821D, 0.31006969);
        map.put(0.2822D, 0.3101739);
        map.put(0.2823D, 0.31027809);
        map.put(0.2824D, 0.31038229);
        map.put(0.2825D, 0.31048647);
        map.put(0.2826D, 0.31059065);
        map.put(0.2827D, 0.31069482);
        map.put(0.2828D, 0.31079899);
        map.put(0.2829D, 0.31090315);
        map.put(0.283D, 0.31100731);
        map.put(0.2831D, 0.31111146);
        map.put(0.2832D, 0.31121561);
        map.put(0.2833D, 0.31131974);
        map.put(0.2834D, 0.31142388);
        map.put(0.2835D, 0.311528);
        map.put(0.2836D, 0.31163212);
        map.put(0.2837D, 0.31173624);
        map.put(0.2838D, 0.31184035);
        map.put(0.2839D, 0.31194445);
        map.put(0.284D, 0.31204855);
        map.put(0.2841D, 0.31215264);
        map.put(0.2842D, 0.31225672);
        map.put(0.2843D, 0.3123608);
        map.put(0.2844D, 0.31246488);
        map.put(0.2845D, 0.31256895);
        map.put(0.2846D, 0.31267301);
        map.put(0.2847D, 0.31277706);
        map.put(0.2848D, 0.31288111);
        map.put(0.2849D, 0.31298516);
        map.put(0.285D, 0.31308919);
        map.put(0.2851D, 0.31319323);
        map.put(0.2852D, 0.31329725);
        map.put(0.2853D, 0.31340127);
        map.put(0.2854D, 0.31350529);
        map.put(0.2855D, 0.3136093);
        map.put(0.2856D, 0.3137133);
        map.put(0.2857D, 0.31381729);
        map.put(0.2858D, 0.31392128);
        map.put(0.2859D, 0.31402527);
        map.put(0.286D, 0.31412925);
        map.put(0.2861D, 0.31423322);
        map.put(0.2862D, 0.31433719);
        map.put(0.2863D, 0.31444115);
        map.put(0.2864D, 0.3145451);
        map.put(0.2865D, 0.31464905);
        map.put(0.2866D, 0.31475299);
        map.put(0.2867D, 0.31485693);
        map.put(0.2868D, 0.31496086);
        map.put(0.2869D, 0.31506479);
        map.put(0.287D, 0.31516871);
        map.put(0.2871D, 0.31527262);
        map.put(0.2872D, 0.31537653);
        map.put(0.2873D, 0.31548043);
        map.put(0.2874D, 0.31558432);
        map.put(0.2875D, 0.31568821);
        map.put(0.2876D, 0.3157921);
        map.put(0.2877D, 0.31589597);
        map.put(0.2878D, 0.31599984);
        map.put(0.2879D, 0.31610371);
        map.put(0.288D, 0.31620757);
        map.put(0.2881D, 0.31631142);
        map.put(0.2882D, 0.31641527);
        map.put(0.2883D, 0.31651911);
        map.put(0.2884D, 0.31662295);
        map.put(0.2885D, 0.31672677);
        map.put(0.2886D, 0.3168306);
        map.put(0.2887D, 0.31693442);
        map.put(0.2888D, 0.31703823);
        map.put(0.2889D, 0.31714203);
        map.put(0.289D, 0.31724583);
        map.put(0.2891D, 0.31734963);
        map.put(0.2892D, 0.31745341);
        map.put(0.2893D, 0.31755719);
        map.put(0.2894D, 0.31766097);
        map.put(0.2895D, 0.31776474);
        map.put(0.2896D, 0.3178685);
        map.put(0.2897D, 0.31797226);
        map.put(0.2898D, 0.31807601);
        map.put(0.2899D, 0.31817976);
        // Local gap: 0.3182835 - 0.31817976 = 0.00010374.
        map.put(0.29D, 0.3182835);
        map.put(0.2901D, 0.31838723);
        map.put(0.2902D, 0.31849096);
        map.put(0.2903D, 0.31859468);
        map.put(0.2904D, 0.31869839);
        map.put(0.2905D, 0.3188021);
        map.put(0.2906D, 0.31890581);
        map.put(0.2907D, 0.3190095);
        map.put(0.2908D, 0.31911319);
        map.put(0.2909D, 0.31921688);
        map.put(0.291D, 0.31932056);
        map.put(0.2911D, 0.31942423);
        map.put(0.2912D, 0.3195279);
        map.put(0.2913D, 0.31963156);
        map.put(0.2914D, 0.31973521);
        map.put(0.2915D, 0.31983886);
        map.put(0.2916D, 0.31994251);
        map.put(0.2917D, 0.32004614);
        map.put(0.2918D, 0.32014977);
        map.put(0.2919D, 0.3202534);
        map.put(0.292D, 0.32035702);
        map.put(0.2921D, 0.32046063);
        map.put(0.2922D, 0.32056424);
        map.put(0.2923D, 0.32066784);
        map.put(0.2924D, 0.32077143);
        map.put(0.2925D, 0.32087502);
        map.put(0.2926D, 0.3209786);
        map.put(0.2927D, 0.32108218);
        map.put(0.2928D, 0.32118575);
        map.put(0.2929D, 0.32128931);
        map.put(0.293D, 0.32139287);
        map.put(0.2931D, 0.32149642);
        map.put(0.2932D, 0.32159997);
        map.put(0.2933D, 0.32170351);
        map.put(0.2934D, 0.32180704);
        map.put(0.2935D, 0.32191057);
        map.put(0.2936D, 0.32201409);
        map.put(0.2937D, 0.32211761);
        map.put(0.2938D, 0.32222112);
        map.put(0.2939D, 0.32232462);
        map.put(0.294D, 0.32242812);
        map.put(0.2941D, 0.32253161);
        map.put(0.2942D, 0.32263509);
        map.put(0.2943D, 0.32273857);
        map.put(0.2944D, 0.32284205);
        map.put(0.2945D, 0.32294551);
        map.put(0.2946D, 0.32304897);
        map.put(0.2947D, 0.32315243);
        map.put(0.2948D, 0.32325588);
        map.put(0.2949D, 0.32335932);
        map.put(0.295D, 0.32346276);
        map.put(0.2951D, 0.32356619);
        map.put(0.2952D, 0.32366961);
        map.put(0.2953D, 0.32377303);
        map.put(0.2954D, 0.32387644);
        map.put(0.2955D, 0.32397985);
        map.put(0.2956D, 0.32408325);
        map.put(0.2957D, 0.32418664);
        map.put(0.2958D, 0.32429003);
        map.put(0.2959D, 0.32439341);
        map.put(0.296D, 0.32449678);
        map.put(0.2961D, 0.32460015);
        map.put(0.2962D, 0.32470352);
        map.put(0.2963D, 0.32480687);
        map.put(0.2964D, 0.32491022);
        map.put(0.2965D, 0.32501357);
        map.put(0.2966D, 0.32511691);
        map.put(0.2967D, 0.32522024);
        map.put(0.2968D, 0.32532357);
        map.put(0.2969D, 0.32542689);
        map.put(0.297D, 0.3255302);
        map.put(0.2971D, 0.32563351);
        map.put(0.2972D, 0.32573681);
        map.put(0.2973D, 0.32584011);
        map.put(0.2974D, 0.32594339);
        map.put(0.2975D, 0.32604668);
        map.put(0.2976D, 0.32614996);
        map.put(0.2977D, 0.32625323);
        map.put(0.2978D, 0.32635649);
        map.put(0.2979D, 0.32645975);
        map.put(0.298D, 0.326563);
        map.put(0.2981D, 0.32666625);
        map.put(0.2982D, 0.32676949);
        map.put(0.2983D, 0.32687272);
        map.put(0.2984D, 0.32697595);
        map.put(0.2985D, 0.32707917);
        map.put(0.2986D, 0.32718239);
        map.put(0.2987D, 0.3272856);
        map.put(0.2988D, 0.3273888);
        map.put(0.2989D, 0.327492);
        map.put(0.299D, 0.32759519);
        map.put(0.2991D, 0.32769837);
        map.put(0.2992D, 0.32780155);
        map.put(0.2993D, 0.32790473);
        map.put(0.2994D, 0.32800789);
        map.put(0.2995D, 0.32811105);
        map.put(0.2996D, 0.32821421);
        map.put(0.2997D, 0.32831735);
        map.put(0.2998D, 0.32842049);
        map.put(0.2999D, 0.32852363);
        // In double arithmetic, 0.1 + 0.2 is 0.30000000000000004, not 0.3D. A get with that sum
        // misses this row and returns null. Local gap: 0.32862676 - 0.32852363 = 0.00010313.
        map.put(0.3D, 0.32862676);
        map.put(0.3001D, 0.32872988);
        map.put(0.3002D, 0.328833);
        map.put(0.3003D, 0.32893611);
        map.put(0.3004D, 0.32903921);
        map.put(0.3005D, 0.32914231);
        map.put(0.3006D, 0.3292454);
        map.put(0.3007D, 0.32934849);
        map.put(0.3008D, 0.32945157);
        map.put(0.3009D, 0.32955464);
        map.put(0.301D, 0.32965771);
        map.put(0.3011D, 0.32976077);
        map.put(0.3012D, 0.32986383);
        map.put(0.3013D, 0.32996688);
        map.put(0.3014D, 0.33006992);
        map.put(0.3015D, 0.33017295);
        map.put(0.3016D, 0.33027598);
        map.put(0.3017D, 0.33037901);
        map.put(0.3018D, 0.33048203);
        map.put(0.3019D, 0.33058504);
        map.put(0.302D, 0.33068804);
        map.put(0.3021D, 0.33079104);
        map.put(0.3022D, 0.33089403);
        map.put(0.3023D, 0.33099702);
        // 0.3311 is 0.33110000 written without its trailing zeros. It fits between 0.33099702 and
        // 0.33120297 with gaps of 0.00010298 and 0.00010297.
        map.put(0.3024D, 0.3311);
        map.put(0.3025D, 0.33120297);
        map.put(0.3026D, 0.33130594);
        map.put(0.3027D, 0.3314089);
        map.put(0.3028D, 0.33151186);
        map.put(0.3029D, 0.33161481);
        map.put(0.303D, 0.33171775);
        map.put(0.3031D, 0.33182069);
        map.put(0.3032D, 0.33192362);
        map.put(0.3033D, 0.33202654);
        map.put(0.3034D, 0.33212946);
        map.put(0.3035D, 0.33223237);
        map.put(0.3036D, 0.33233528);
        map.put(0.3037D, 0.33243818);
        map.put(0.3038D, 0.33254107);
        map.put(0.3039D, 0.33264395);
        map.put(0.304D, 0.33274684);
        map.put(0.3041D, 0.33284971);
        map.put(0.3042D, 0.33295258);
        map.put(0.3043D, 0.33305544);
        map.put(0.3044D, 0.33315829);
        map.put(0.3045D, 0.33326114);
        map.put(0.3046D, 0.33336399);
        map.put(0.3047D, 0.33346682);
        map.put(0.3048D, 0.33356965);
        map.put(0.3049D, 0.33367248);
        map.put(0.305D, 0.33377529);
        map.put(0.3051D, 0.33387811);
        map.put(0.3052D, 0.33398091);
        map.put(0.3053D, 0.33408371);
        map.put(0.3054D, 0.3341865);
        map.put(0.3055D, 0.33428929);
        map.put(0.3056D, 0.33439207);
        map.put(0.3057D, 0.33449484);
        map.put(0.3058D, 0.33459761);
        map.put(0.3059D, 0.33470037);
        map.put(0.306D, 0.33480313);
        map.put(0.3061D, 0.33490588);
        map.put(0.3062D, 0.33500862);
        map.put(0.3063D, 0.33511135);
        map.put(0.3064D, 0.33521408);
        map.put(0.3065D, 0.33531681);
        map.put(0.3066D, 0.33541952);
        map.put(0.3067D, 0.33552224);
        map.put(0.3068D, 0.33562494);
        map.put(0.3069D, 0.33572764);
        map.put(0.307D, 0.33583033);
        map.put(0.3071D, 0.33593302);
        map.put(0.3072D, 0.3360357);
        map.put(0.3073D, 0.33613837);
        map.put(0.3074D, 0.33624103);
        map.put(0.3075D, 0.3363437);
        map.put(0.3076D, 0.33644635);
        map.put(0.3077D, 0.336549);
        map.put(0.3078D, 0.33665164);
        map.put(0.3079D, 0.33675427);
        map.put(0.308D, 0.3368569);
        map.put(0.3081D, 0.33695953);
        map.put(0.3082D, 0.33706214);
        map.put(0.3083D, 0.33716475);
        map.put(0.3084D, 0.33726736);
        map.put(0.3085D, 0.33736995);
        map.put(0.3086D, 0.33747254);
        map.put(0.3087D, 0.33757513);
        map.put(0.3088D, 0.33767771);
        map.put(0.3089D, 0.33778028);
        map.put(0.309D, 0.33788284);
        map.put(0.3091D, 0.3379854);
        map.put(0.3092D, 0.33808796);
        map.put(0.3093D, 0.3381905);
        map.put(0.3094D, 0.33829304);
        map.put(0.3095D, 0.33839558);
        map.put(0.3096D, 0.3384981);
        map.put(0.3097D, 0.33860062);
        map.put(0.3098D, 0.33870314);
        map.put(0.3099D, 0.33880565);
        // Local gap: 0.33890815 - 0.33880565 = 0.00010250.
        map.put(0.31D, 0.33890815);
        map.put(0.3101D, 0.33901065);
        map.put(0.3102D, 0.33911314);
        map.put(0.3103D, 0.33921562);
        map.put(0.3104D, 0.3393181);
        map.put(0.3105D, 0.33942057);
        map.put(0.3106D, 0.33952303);
        map.put(0.3107D, 0.33962549);
        map.put(0.3108D, 0.33972794);
        map.put(0.3109D, 0.33983038);
        map.put(0.311D, 0.33993282);
        map.put(0.3111D, 0.34003525);
        map.put(0.3112D, 0.34013768);
        map.put(0.3113D, 0.3402401);
        map.put(0.3114D, 0.34034251);
        map.put(0.3115D, 0.34044492);
        map.put(0.3116D, 0.34054732);
        map.put(0.3117D, 0.34064971);
        map.put(0.3118D, 0.3407521);
        map.put(0.3119D, 0.34085448);
        map.put(0.312D, 0.34095686);
        map.put(0.3121D, 0.34105922);
        map.put(0.3122D, 0.34116159);
        map.put(0.3123D, 0.34126394);
        map.put(0.3124D, 0.34136629);
        map.put(0.3125D, 0.34146863);
        map.put(0.3126D, 0.34157097);
        map.put(0.3127D, 0.3416733);
        map.put(0.3128D, 0.34177562);
        map.put(0.3129D, 0.34187794);
        map.put(0.313D, 0.34198025);
        map.put(0.3131D, 0.34208256);
        map.put(0.3132D, 0.34218485);
        map.put(0.3133D, 0.34228715);
        map.put(0.3134D, 0.34238943);
        map.put(0.3135D, 0.34249171);
        map.put(0.3136D, 0.34259398);
        map.put(0.3137D, 0.34269625);
        map.put(0.3138D, 0.34279851);
        map.put(0.3139D, 0.34290076);
        map.put(0.314D, 0.34300301);
        map.put(0.3141D, 0.34310525);
        map.put(0.3142D, 0.34320748);
        map.put(0.3143D, 0.34330971);
        map.put(0.3144D, 0.34341193);
        map.put(0.3145D, 0.34351414);
        map.put(0.3146D, 0.34361635);
        map.put(0.3147D, 0.34371855);
        map.put(0.3148D, 0.34382075);
        map.put(0.3149D, 0.34392294);
        map.put(0.315D, 0.34402512);
        map.put(0.3151D, 0.34412729);
        map.put(0.3152D, 0.34422946);
        map.put(0.3153D, 0.34433163);
        map.put(0.3154D, 0.34443378);
        map.put(0.3155D, 0.34453593);
        map.put(0.3156D, 0.34463808);
        map.put(0.3157D, 0.34474022);
        map.put(0.3158D, 0.34484235);
        map.put(0.3159D, 0.34494447);
        map.put(0.316D, 0.34504659);
        map.put(0.3161D, 0.3451487);
        map.put(0.3162D, 0.3452508);
        map.put(0.3163D, 0.3453529);
        map.put(0.3164D, 0.345455);
        map.put(0.3165D, 0.34555708);
        map.put(0.3166D, 0.34565916);
        map.put(0.3167D, 0.34576123);
        map.put(0.3168D, 0.3458633);
        map.put(0.3169D, 0.34596536);
        map.put(0.317D, 0.34606741);
        map.put(0.3171D, 0.34616946);
        map.put(0.3172D, 0.3462715);
        map.put(0.3173D, 0.34637353);
        map.put(0.3174D, 0.34647556);
        map.put(0.3175D, 0.34657758);
        map.put(0.3176D, 0.3466796);
        map.put(0.3177D, 0.3467816);
        map.put(0.3178D, 0.34688361);
        map.put(0.3179D, 0.3469856);
        map.put(0.318D, 0.34708759);
        map.put(0.3181D, 0.34718957);
        map.put(0.3182D, 0.34729155);
        map.put(0.3183D, 0.34739352);
        map.put(0.3184D, 0.34749548);
        map.put(0.3185D, 0.34759743);
        map.put(0.3186D, 0.34769938);
        map.put(0.3187D, 0.34780133);
        map.put(0.3188D, 0.34790326);
        map.put(0.3189D, 0.34800519);
        map.put(0.319D, 0.34810712);
        map.put(0.3191D, 0.34820903);
        map.put(0.3192D, 0.34831094);
        map.put(0.3193D, 0.34841285);
        map.put(0.3194D, 0.34851475);
        map.put(0.3195D, 0.34861664);
        map.put(0.3196D, 0.34871852);
        map.put(0.3197D, 0.3488204);
        map.put(0.3198D, 0.34892227);
        map.put(0.3199D, 0.34902414);
        // Local gap: 0.34912599 - 0.34902414 = 0.00010185.
        map.put(0.32D, 0.34912599);
        map.put(0.3201D, 0.34922785);
        map.put(0.3202D, 0.34932969);
        map.put(0.3203D, 0.34943153);
        map.put(0.3204D, 0.34953336);
        map.put(0.3205D, 0.34963519);
        map.put(0.3206D, 0.34973701);
        map.put(0.3207D, 0.34983882);
        map.put(0.3208D, 0.34994063);
        map.put(0.3209D, 0.35004243);
        map.put(0.321D, 0.35014422);
        map.put(0.3211D, 0.35024601);
        map.put(0.3212D, 0.35034779);
        map.put(0.3213D, 0.35044956);
        map.put(0.3214D, 0.35055133);
        map.put(0.3215D, 0.35065309);
        map.put(0.3216D, 0.35075484);
        map.put(0.3217D, 0.35085659);
        map.put(0.3218D, 0.35095833);
        map.put(0.3219D, 0.35106007);
        map.put(0.322D, 0.35116179);
        map.put(0.3221D, 0.35126351);
        map.put(0.3222D, 0.35136523);
        map.put(0.3223D, 0.35146694);
        map.put(0.3224D, 0.35156864);
        map.put(0.3225D, 0.35167033);
        map.put(0.3226D, 0.35177202);
        map.put(0.3227D, 0.3518737);
        map.put(0.3228D, 0.35197538);
        map.put(0.3229D, 0.35207705);
        map.put(0.323D, 0.35217871);
        map.put(0.3231D, 0.35228037);
        map.put(0.3232D, 0.35238202);
        map.put(0.3233D, 0.35248366);
        map.put(0.3234D, 0.35258529);
        map.put(0.3235D, 0.35268692);
        map.put(0.3236D, 0.35278855);
        map.put(0.3237D, 0.35289016);
        map.put(0.3238D, 0.35299177);
        map.put(0.3239D, 0.35309338);
        map.put(0.324D, 0.35319497);
        map.put(0.3241D, 0.35329656);
        map.put(0.3242D, 0.35339814);
        map.put(0.3243D, 0.35349972);
        map.put(0.3244D, 0.35360129);
        map.put(0.3245D, 0.35370286);
        map.put(0.3246D, 0.35380441);
        map.put(0.3247D, 0.35390596);
        map.put(0.3248D, 0.35400751);
        map.put(0.3249D, 0.35410904);
        map.put(0.325D, 0.35421057);
        map.put(0.3251D, 0.3543121);
        map.put(0.3252D, 0.35441362);
        map.put(0.3253D, 0.35451513);
        map.put(0.3254D, 0.35461663);
        map.put(0.3255D, 0.35471813);
        map.put(0.3256D, 0.35481962);
        map.put(0.3257D, 0.3549211);
        map.put(0.3258D, 0.35502258);
        map.put(0.3259D, 0.35512405);
        map.put(0.326D, 0.35522552);
        map.put(0.3261D, 0.35532697);
        map.put(0.3262D, 0.35542843);
        map.put(0.3263D, 0.35552987);
        map.put(0.3264D, 0.35563131);
        map.put(0.3265D, 0.35573274);
        map.put(0.3266D, 0.35583416);
        map.put(0.3267D, 0.35593558);
        map.put(0.3268D, 0.35603699);
        map.put(0.3269D, 0.3561384);
        map.put(0.327D, 0.3562398);
        map.put(0.3271D, 0.35634119);
        map.put(0.3272D, 0.35644257);
        map.put(0.3273D, 0.35654395);
        map.put(0.3274D, 0.35664532);
        map.put(0.3275D, 0.35674669);
        map.put(0.3276D, 0.35684805);
        map.put(0.3277D, 0.3569494);
        map.put(0.3278D, 0.35705074);
        map.put(0.3279D, 0.35715208);
        map.put(0.328D, 0.35725342);
        map.put(0.3281D, 0.35735474);
        map.put(0.3282D, 0.35745606);
        map.put(0.3283D, 0.35755737);
        map.put(0.3284D, 0.35765868);
        map.put(0.3285D, 0.35775997);
        map.put(0.3286D, 0.35786127);
        map.put(0.3287D, 0.35796255);
        map.put(0.3288D, 0.35806383);
        map.put(0.3289D, 0.3581651);
        map.put(0.329D, 0.35826637);
        map.put(0.3291D, 0.35836763);
        map.put(0.3292D, 0.35846888);
        map.put(0.3293D, 0.35857012);
        map.put(0.3294D, 0.35867136);
        map.put(0.3295D, 0.35877259);
        map.put(0.3296D, 0.35887382);
        map.put(0.3297D, 0.35897504);
        map.put(0.3298D, 0.35907625);
        map.put(0.3299D, 0.35917746);
        // Local gap: 0.35927865 - 0.35917746 = 0.00010119.
        map.put(0.33D, 0.35927865);
        map.put(0.3301D, 0.35937985);
        map.put(0.3302D, 0.35948103);
        map.put(0.3303D, 0.35958221);
        map.put(0.3304D, 0.35968338);
        map.put(0.3305D, 0.35978455);
        map.put(0.3306D, 0.35988571);
        map.put(0.3307D, 0.35998686);
        map.put(0.3308D, 0.360088);
        map.put(0.3309D, 0.36018914);
        map.put(0.331D, 0.36029027);
        map.put(0.3311D, 0.3603914);
        map.put(0.3312D, 0.36049252);
        map.put(0.3313D, 0.36059363);
        map.put(0.3314D, 0.36069473);
        map.put(0.3315D, 0.36079583);
        map.put(0.3316D, 0.36089692);
        map.put(0.3317D, 0.36099801);
        map.put(0.3318D, 0.36109909);
        map.put(0.3319D, 0.36120016);
        map.put(0.332D, 0.36130122);
        map.put(0.3321D, 0.36140228);
        map.put(0.3322D, 0.36150333);
        map.put(0.3323D, 0.36160438);
        map.put(0.3324D, 0.36170542);
        map.put(0.3325D, 0.36180645);
        map.put(0.3326D, 0.36190747);
        map.put(0.3327D, 0.36200849);
        map.put(0.3328D, 0.3621095);
        map.put(0.3329D, 0.3622105);
        map.put(0.333D, 0.3623115);
        map.put(0.3331D, 0.36241249);
        map.put(0.3332D, 0.36251348);
        map.put(0.3333D, 0.36261445);
        map.put(0.3334D, 0.36271542);
        map.put(0.3335D, 0.36281639);
        map.put(0.3336D, 0.36291735);
        map.put(0.3337D, 0.3630183);
        map.put(0.3338D, 0.36311924);
        map.put(0.3339D, 0.36322018);
        map.put(0.334D, 0.36332111);
        map.put(0.3341D, 0.36342203);
        map.put(0.3342D, 0.36352295);
        map.put(0.3343D, 0.36362386);
        map.put(0.3344D, 0.36372476);
        map.put(0.3345D, 0.36382566);
        map.put(0.3346D, 0.36392655);
        map.put(0.3347D, 0.36402743);
        map.put(0.3348D, 0.36412831);
        map.put(0.3349D, 0.36422918);
        map.put(0.335D, 0.36433004);
        map.put(0.3351D, 0.3644309);
        map.put(0.3352D, 0.36453174);
        map.put(0.3353D, 0.36463259);
        map.put(0.3354D, 0.36473342);
        map.put(0.3355D, 0.36483425);
        map.put(0.3356D, 0.36493507);
        map.put(0.3357D, 0.36503589);
        map.put(0.3358D, 0.3651367);
        map.put(0.3359D, 0.3652375);
        map.put(0.336D, 0.36533829);
        map.put(0.3361D, 0.36543908);
        map.put(0.3362D, 0.36553986);
        map.put(0.3363D, 0.36564064);
        map.put(0.3364D, 0.36574141);
        map.put(0.3365D, 0.36584217);
        map.put(0.3366D, 0.36594292);
        map.put(0.3367D, 0.36604367);
        map.put(0.3368D, 0.36614441);
        map.put(0.3369D, 0.36624515);
        map.put(0.337D, 0.36634587);
        map.put(0.3371D, 0.36644659);
        map.put(0.3372D, 0.36654731);
        map.put(0.3373D, 0.36664801);
        map.put(0.3374D, 0.36674871);
        map.put(0.3375D, 0.36684941);
        map.put(0.3376D, 0.36695009);
        map.put(0.3377D, 0.36705077);
        map.put(0.3378D, 0.36715145);
        map.put(0.3379D, 0.36725211);
        map.put(0.338D, 0.36735277);
        map.put(0.3381D, 0.36745343);
        map.put(0.3382D, 0.36755407);
        map.put(0.3383D, 0.36765471);
        map.put(0.3384D, 0.36775534);
        map.put(0.3385D, 0.36785597);
        map.put(0.3386D, 0.36795659);
        map.put(0.3387D, 0.3680572);
        map.put(0.3388D, 0.3681578);
        map.put(0.3389D, 0.3682584);
        map.put(0.339D, 0.36835899);
        map.put(0.3391D, 0.36845958);
        map.put(0.3392D, 0.36856015);
        map.put(0.3393D, 0.36866072);
        map.put(0.3394D, 0.36876129);
        map.put(0.3395D, 0.36886185);
        map.put(0.3396D, 0.3689624);
        map.put(0.3397D, 0.36906294);
        map.put(0.3398D, 0.36916348);
        map.put(0.3399D, 0.36926401);
        // Local gap: 0.36936453 - 0.36926401 = 0.00010052.
        map.put(0.34D, 0.36936453);
        map.put(0.3401D, 0.36946505);
        map.put(0.3402D, 0.36956555);
        map.put(0.3403D, 0.36966606);
        map.put(0.3404D, 0.36976655);
        map.put(0.3405D, 0.36986704);
        map.put(0.3406D, 0.36996752);
        map.put(0.3407D, 0.370068);
        map.put(0.3408D, 0.37016847);
        map.put(0.3409D, 0.37026893);
        map.put(0.341D, 0.37036938);
        map.put(0.3411D, 0.37046983);
        map.put(0.3412D, 0.37057027);
        map.put(0.3413D, 0.37067071);
        map.put(0.3414D, 0.37077113);
        map.put(0.3415D, 0.37087155);
        map.put(0.3416D, 0.37097197);
        map.put(0.3417D, 0.37107237);
        map.put(0.3418D, 0.37117277);
        map.put(0.3419D, 0.37127317);
        map.put(0.342D, 0.37137355);
        map.put(0.3421D, 0.37147393);
        map.put(0.3422D, 0.3715743);
        map.put(0.3423D, 0.37167467);
        map.put(0.3424D, 0.37177503);
        map.put(0.3425D, 0.37187538);
        map.put(0.3426D, 0.37197572);
        map.put(0.3427D, 0.37207606);
        map.put(0.3428D, 0.37217639);
        map.put(0.3429D, 0.37227672);
        map.put(0.343D, 0.37237703);
        map.put(0.3431D, 0.37247734);
        map.put(0.3432D, 0.37257765);
        map.put(0.3433D, 0.37267794);
        map.put(0.3434D, 0.37277823);
        map.put(0.3435D, 0.37287852);
        map.put(0.3436D, 0.37297879);
        map.put(0.3437D, 0.37307906);
        map.put(0.3438D, 0.37317932);
        map.put(0.3439D, 0.37327958);
        map.put(0.344D, 0.37337983);
        map.put(0.3441D, 0.37348007);
        map.put(0.3442D, 0.3735803);
        map.put(0.3443D, 0.37368053);
        map.put(0.3444D, 0.37378075);
        map.put(0.3445D, 0.37388097);
        map.put(0.3446D, 0.37398117);
        map.put(0.3447D, 0.37408137);
        map.put(0.3448D, 0.37418157);
        map.put(0.3449D, 0.37428175);
        map.put(0.345D, 0.37438193);
        map.put(0.3451D, 0.3744821);
        map.put(0.3452D, 0.37458227);
        map.put(0.3453D, 0.37468243);
        map.put(0.3454D, 0.37478258);
        map.put(0.3455D, 0.37488272);
        map.put(0.3456D, 0.37498286);
        map.put(0.3457D, 0.37508299);
        map.put(0.3458D, 0.37518312);
        map.put(0.3459D, 0.37528323);
        map.put(0.346D, 0.37538334);
        map.put(0.3461D, 0.37548345);
        map.put(0.3462D, 0.37558354);
        map.put(0.3463D, 0.37568363);
        map.put(0.3464D, 0.37578372);
        map.put(0.3465D, 0.37588379);
        map.put(0.3466D, 0.37598386);
        map.put(0.3467D, 0.37608392);
        map.put(0.3468D, 0.37618398);
        map.put(0.3469D, 0.37628402);
        map.put(0.347D, 0.37638406);
        map.put(0.3471D, 0.3764841);
        map.put(0.3472D, 0.37658413);
        map.put(0.3473D, 0.37668415);
        map.put(0.3474D, 0.37678416);
        map.put(0.3475D, 0.37688416);
        map.put(0.3476D, 0.37698416);
        map.put(0.3477D, 0.37708416);
        map.put(0.3478D, 0.37718414);
        map.put(0.3479D, 0.37728412);
        map.put(0.348D, 0.37738409);
        map.put(0.3481D, 0.37748405);
        map.put(0.3482D, 0.37758401);
        map.put(0.3483D, 0.37768396);
        map.put(0.3484D, 0.37778391);
        map.put(0.3485D, 0.37788384);
        map.put(0.3486D, 0.37798377);
        map.put(0.3487D, 0.37808369);
        map.put(0.3488D, 0.37818361);
        map.put(0.3489D, 0.37828352);
        map.put(0.349D, 0.37838342);
        map.put(0.3491D, 0.37848332);
        map.put(0.3492D, 0.3785832);
        map.put(0.3493D, 0.37868308);
        map.put(0.3494D, 0.37878296);
        map.put(0.3495D, 0.37888282);
        map.put(0.3496D, 0.37898268);
        map.put(0.3497D, 0.37908254);
        map.put(0.3498D, 0.37918238);
        map.put(0.3499D, 0.37928222);
        // From here the gap drops below 0.0001: 0.37938205 - 0.37928222 = 0.00009983. The value
        // still rises with the key, but by slightly less than the key step.
        map.put(0.35D, 0.37938205);
        map.put(0.3501D, 0.37948188);
        map.put(0.3502D, 0.3795817);
        map.put(0.3503D, 0.37968151);
        map.put(0.3504D, 0.37978131);
        map.put(0.3505D, 0.37988111);
        map.put(0.3506D, 0.3799809);
        map.put(0.3507D, 0.38008068);
        map.put(0.3508D, 0.38018046);
        map.put(0.3509D, 0.38028023);
        map.put(0.351D, 0.38037999);
        map.put(0.3511D, 0.38047974);
        map.put(0.3512D, 0.38057949);
        map.put(0.3513D, 0.38067923);
        map.put(0.3514D, 0.38077897);
        map.put(0.3515D, 0.38087869);
        map.put(0.3516D, 0.38097841);
        map.put(0.3517D, 0.38107812);
        map.put(0.3518D, 0.38117783);
        map.put(0.3519D, 0.38127753);
        map.put(0.352D, 0.38137722);
        map.put(0.3521D, 0.38147691);
        map.put(0.3522D, 0.38157658);
        map.put(0.3523D, 0.38167625);
        map.put(0.3524D, 0.38177592);
        map.put(0.3525D, 0.38187558);
        map.put(0.3526D, 0.38197522);
        map.put(0.3527D, 0.38207487);
        map.put(0.3528D, 0.3821745);
        map.put(0.3529D, 0.38227413);
        map.put(0.353D, 0.38237375);
        map.put(0.3531D, 0.38247337);
        map.put(0.3532D, 0.38257298);
        map.put(0.3533D, 0.38267258);
        map.put(0.3534D, 0.38277217);
        map.put(0.3535D, 0.38287176);
        map.put(0.3536D, 0.38297134);
        map.put(0.3537D, 0.38307091);
        map.put(0.3538D, 0.38317047);
        map.put(0.3539D, 0.38327003);
        map.put(0.354D, 0.38336958);
        map.put(0.3541D, 0.38346913);
        map.put(0.3542D, 0.38356866);
        map.put(0.3543D, 0.38366819);
        map.put(0.3544D, 0.38376772);
        map.put(0.3545D, 0.38386723);
        map.put(0.3546D, 0.38396674);
        map.put(0.3547D, 0.38406624);
        map.put(0.3548D, 0.38416574);
        map.put(0.3549D, 0.38426523);
        map.put(0.355D, 0.38436471);
        map.put(0.3551D, 0.38446418);
        map.put(0.3552D, 0.38456365);
        map.put(0.3553D, 0.38466311);
        map.put(0.3554D, 0.38476256);
        map.put(0.3555D, 0.384862);
        map.put(0.3556D, 0.38496144);
        map.put(0.3557D, 0.38506087);
        map.put(0.3558D, 0.3851603);
        map.put(0.3559D, 0.38525971);
        map.put(0.356D, 0.38535912);
        map.put(0.3561D, 0.38545853);
        map.put(0.3562D, 0.38555792);
        map.put(0.3563D, 0.38565731);
        map.put(0.3564D, 0.38575669);
        map.put(0.3565D, 0.38585607);
        map.put(0.3566D, 0.38595543);
        map.put(0.3567D, 0.38605479);
        map.put(0.3568D, 0.38615415);
        map.put(0.3569D, 0.38625349);
        map.put(0.357D, 0.38635283);
        map.put(0.3571D, 0.38645217);
        map.put(0.3572D, 0.38655149);
        map.put(0.3573D, 0.38665081);
        map.put(0.3574D, 0.38675012);
        map.put(0.3575D, 0.38684942);
        map.put(0.3576D, 0.38694872);
        map.put(0.3577D, 0.38704801);
        map.put(0.3578D, 0.38714729);
        map.put(0.3579D, 0.38724657);
        map.put(0.358D, 0.38734583);
        map.put(0.3581D, 0.38744509);
        map.put(0.3582D, 0.38754435);
        map.put(0.3583D, 0.3876436);
        map.put(0.3584D, 0.38774284);
        map.put(0.3585D, 0.38784207);
        map.put(0.3586D, 0.38794129);
        map.put(0.3587D, 0.38804051);
        map.put(0.3588D, 0.38813972);
        map.put(0.3589D, 0.38823893);
        map.put(0.359D, 0.38833812);
        map.put(0.3591D, 0.38843731);
        map.put(0.3592D, 0.3885365);
        map.put(0.3593D, 0.38863567);
        map.put(0.3594D, 0.38873484);
        map.put(0.3595D, 0.388834);
        map.put(0.3596D, 0.38893316);
        map.put(0.3597D, 0.3890323);
        map.put(0.3598D, 0.38913144);
        map.put(0.3599D, 0.38923058);
        // Local gap: 0.3893297 - 0.38923058 = 0.00009912.
        map.put(0.36D, 0.3893297);
        map.put(0.3601D, 0.38942882);
        map.put(0.3602D, 0.38952793);
        map.put(0.3603D, 0.38962704);
        map.put(0.3604D, 0.38972613);
        map.put(0.3605D, 0.38982522);
        map.put(0.3606D, 0.38992431);
        map.put(0.3607D, 0.39002338);
        map.put(0.3608D, 0.39012245);
        map.put(0.3609D, 0.39022151);
        map.put(0.361D, 0.39032057);
        map.put(0.3611D, 0.39041961);
        map.put(0.3612D, 0.39051865);
        map.put(0.3613D, 0.39061768);
        map.put(0.3614D, 0.39071671);
        map.put(0.3615D, 0.39081573);
        map.put(0.3616D, 0.39091474);
        map.put(0.3617D, 0.39101374);
        map.put(0.3618D, 0.39111274);
        map.put(0.3619D, 0.39121173);
        map.put(0.362D, 0.39131071);
        map.put(0.3621D, 0.39140969);
        map.put(0.3622D, 0.39150866);
        map.put(0.3623D, 0.39160762);
        map.put(0.3624D, 0.39170657);
        map.put(0.3625D, 0.39180552);
        map.put(0.3626D, 0.39190446);
        map.put(0.3627D, 0.39200339);
        map.put(0.3628D, 0.39210232);
        map.put(0.3629D, 0.39220124);
        map.put(0.363D, 0.39230015);
        map.put(0.3631D, 0.39239905);
        map.put(0.3632D, 0.39249795);
        map.put(0.3633D, 0.39259684);
        map.put(0.3634D, 0.39269572);
        map.put(0.3635D, 0.39279459);
        map.put(0.3636D, 0.39289346);
        map.put(0.3637D, 0.39299232);
        map.put(0.3638D, 0.39309117);
        map.put(0.3639D, 0.39319002);
        map.put(0.364D, 0.39328886);
        map.put(0.3641D, 0.39338769);
        map.put(0.3642D, 0.39348652);
        map.put(0.3643D, 0.39358533);
        map.put(0.3644D, 0.39368414);
        map.put(0.3645D, 0.39378295);
        map.put(0.3646D, 0.39388174);
        map.put(0.3647D, 0.39398053);
        map.put(0.3648D, 0.39407931);
        map.put(0.3649D, 0.39417809);
        map.put(0.365D, 0.39427685);
        map.put(0.3651D, 0.39437561);
        map.put(0.3652D, 0.39447437);
        map.put(0.3653D, 0.39457311);
        map.put(0.3654D, 0.39467185);
        map.put(0.3655D, 0.39477058);
        map.put(0.3656D, 0.39486931);
        map.put(0.3657D, 0.39496802);
        map.put(0.3658D, 0.39506673);
        map.put(0.3659D, 0.39516543);
        map.put(0.366D, 0.39526413);
        map.put(0.3661D, 0.39536282);
        map.put(0.3662D, 0.3954615);
        map.put(0.3663D, 0.39556017);
        map.put(0.3664D, 0.39565884);
        map.put(0.3665D, 0.39575749);
        map.put(0.3666D, 0.39585615);
        map.put(0.3667D, 0.39595479);
        map.put(0.3668D, 0.39605343);
        map.put(0.3669D, 0.39615206);
        map.put(0.367D, 0.39625068);
        map.put(0.3671D, 0.39634929);
        map.put(0.3672D, 0.3964479);
        map.put(0.3673D, 0.3965465);
        map.put(0.3674D, 0.3966451);
        map.put(0.3675D, 0.39674368);
        map.put(0.3676D, 0.39684226);
        map.put(0.3677D, 0.39694083);
        map.put(0.3678D, 0.3970394);
        map.put(0.3679D, 0.39713796);
        map.put(0.368D, 0.39723651);
        map.put(0.3681D, 0.39733505);
        map.put(0.3682D, 0.39743359);
        map.put(0.3683D, 0.39753211);
        map.put(0.3684D, 0.39763063);
        map.put(0.3685D, 0.39772915);
        map.put(0.3686D, 0.39782766);
        map.put(0.3687D, 0.39792615);
        map.put(0.3688D, 0.39802465);
        map.put(0.3689D, 0.39812313);
        map.put(0.369D, 0.39822161);
        map.put(0.3691D, 0.39832008);
        map.put(0.3692D, 0.39841854);
        map.put(0.3693D, 0.398517);
        map.put(0.3694D, 0.39861545);
        map.put(0.3695D, 0.39871389);
        map.put(0.3696D, 0.39881232);
        map.put(0.3697D, 0.39891075);
        map.put(0.3698D, 0.39900917);
        map.put(0.3699D, 0.39910758);
        // Local gap: 0.39920598 - 0.39910758 = 0.00009840.
        map.put(0.37D, 0.39920598);
        map.put(0.3701D, 0.39930438);
        map.put(0.3702D, 0.39940277);
        map.put(0.3703D, 0.39950115);
        map.put(0.3704D, 0.39959953);
        map.put(0.3705D, 0.3996979);
        map.put(0.3706D, 0.39979626);
        map.put(0.3707D, 0.39989461);
        map.put(0.3708D, 0.39999296);
        map.put(0.3709D, 0.4000913);
        map.put(0.371D, 0.40018963);
        map.put(0.3711D, 0.40028796);
        map.put(0.3712D, 0.40038627);
        map.put(0.3713D, 0.40048458);
        map.put(0.3714D, 0.40058289);
        map.put(0.3715D, 0.40068118);
        map.put(0.3716D, 0.40077947);
        map.put(0.3717D, 0.40087775);
        map.put(0.3718D, 0.40097602);
        map.put(0.3719D, 0.40107429);
        map.put(0.372D, 0.40117255);
        map.put(0.3721D, 0.4012708);
        map.put(0.3722D, 0.40136904);
        map.put(0.3723D, 0.40146728);
        map.put(0.3724D, 0.40156551);
        map.put(0.3725D, 0.40166373);
        map.put(0.3726D, 0.40176195);
        map.put(0.3727D, 0.40186016);
        map.put(0.3728D, 0.40195836);
        map.put(0.3729D, 0.40205655);
        map.put(0.373D, 0.40215474);
        map.put(0.3731D, 0.40225291);
        map.put(0.3732D, 0.40235108);
        map.put(0.3733D, 0.40244925);
        map.put(0.3734D, 0.4025474);
        map.put(0.3735D, 0.40264555);
        map.put(0.3736D, 0.4027437);
        map.put(0.3737D, 0.40284183);
        map.put(0.3738D, 0.40293996);
        map.put(0.3739D, 0.40303808);
        map.put(0.374D, 0.40313619);
        map.put(0.3741D, 0.40323429);
        map.put(0.3742D, 0.40333239);
        map.put(0.3743D, 0.40343048);
        map.put(0.3744D, 0.40352857);
        map.put(0.3745D, 0.40362664);
        map.put(0.3746D, 0.40372471);
        map.put(0.3747D, 0.40382277);
        map.put(0.3748D, 0.40392082);
        map.put(0.3749D, 0.40401887);
        map.put(0.375D, 0.40411691);
        map.put(0.3751D, 0.40421494);
        map.put(0.3752D, 0.40431297);
        map.put(0.3753D, 0.40441098);
        map.put(0.3754D, 0.40450899);
        map.put(0.3755D, 0.40460699);
        map.put(0.3756D, 0.40470499);
        map.put(0.3757D, 0.40480298);
        map.put(0.3758D, 0.40490096);
        map.put(0.3759D, 0.40499893);
        map.put(0.376D, 0.40509689);
        map.put(0.3761D, 0.40519485);
        map.put(0.3762D, 0.4052928);
        map.put(0.3763D, 0.40539075);
        map.put(0.3764D, 0.40548868);
        map.put(0.3765D, 0.40558661);
        map.put(0.3766D, 0.40568453);
        map.put(0.3767D, 0.40578245);
        map.put(0.3768D, 0.40588035);
        map.put(0.3769D, 0.40597825);
        map.put(0.377D, 0.40607614);
        map.put(0.3771D, 0.40617403);
        map.put(0.3772D, 0.4062719);
        map.put(0.3773D, 0.40636977);
        map.put(0.3774D, 0.40646764);
        map.put(0.3775D, 0.40656549);
        map.put(0.3776D, 0.40666334);
        map.put(0.3777D, 0.40676118);
        map.put(0.3778D, 0.40685901);
        map.put(0.3779D, 0.40695684);
        map.put(0.378D, 0.40705465);
        map.put(0.3781D, 0.40715246);
        map.put(0.3782D, 0.40725027);
        map.put(0.3783D, 0.40734806);
        map.put(0.3784D, 0.40744585);
        map.put(0.3785D, 0.40754363);
        map.put(0.3786D, 0.4076414);
        map.put(0.3787D, 0.40773917);
        map.put(0.3788D, 0.40783693);
        map.put(0.3789D, 0.40793468);
        map.put(0.379D, 0.40803242);
        map.put(0.3791D, 0.40813016);
        map.put(0.3792D, 0.40822789);
        map.put(0.3793D, 0.40832561);
        map.put(0.3794D, 0.40842332);
        map.put(0.3795D, 0.40852103);
        map.put(0.3796D, 0.40861873);
        map.put(0.3797D, 0.40871642);
        map.put(0.3798D, 0.40881411);
        map.put(0.3799D, 0.40891178);
        // Local gap: 0.40900945 - 0.40891178 = 0.00009767.
        map.put(0.38D, 0.40900945);
        map.put(0.3801D, 0.40910712);
        map.put(0.3802D, 0.40920477);
        map.put(0.3803D, 0.40930242);
        map.put(0.3804D, 0.40940006);
        map.put(0.3805D, 0.40949769);
        map.put(0.3806D, 0.40959532);
        map.put(0.3807D, 0.40969293);
        map.put(0.3808D, 0.40979054);
        map.put(0.3809D, 0.40988815);
        map.put(0.381D, 0.40998574);
        map.put(0.3811D, 0.41008333);
        map.put(0.3812D, 0.41018091);
        map.put(0.3813D, 0.41027848);
        map.put(0.3814D, 0.41037605);
        map.put(0.3815D, 0.41047361);
        map.put(0.3816D, 0.41057116);
        map.put(0.3817D, 0.4106687);
        map.put(0.3818D, 0.41076624);
        map.put(0.3819D, 0.41086376);
        map.put(0.382D, 0.41096128);
        map.put(0.3821D, 0.4110588);
        map.put(0.3822D, 0.4111563);
        map.put(0.3823D, 0.4112538);
        map.put(0.3824D, 0.41135129);
        map.put(0.3825D, 0.41144878);
        map.put(0.3826D, 0.41154625);
        map.put(0.3827D, 0.41164372);
        map.put(0.3828D, 0.41174118);
        map.put(0.3829D, 0.41183864);
        map.put(0.383D, 0.41193608);
        map.put(0.3831D, 0.41203352);
        map.put(0.3832D, 0.41213095);
        map.put(0.3833D, 0.41222838);
        map.put(0.3834D, 0.41232579);
        map.put(0.3835D, 0.4124232);
        map.put(0.3836D, 0.41252061);
        map.put(0.3837D, 0.412618);
        map.put(0.3838D, 0.41271539);
        map.put(0.3839D, 0.41281276);
        map.put(0.384D, 0.41291014);
        map.put(0.3841D, 0.4130075);
        map.put(0.3842D, 0.41310486);
        map.put(0.3843D, 0.41320221);
        map.put(0.3844D, 0.41329955);
        map.put(0.3845D, 0.41339688);
        map.put(0.3846D, 0.41349421);
        map.put(0.3847D, 0.41359153);
        map.put(0.3848D, 0.41368884);
        map.put(0.3849D, 0.41378614);
        map.put(0.385D, 0.41388344);
        map.put(0.3851D, 0.41398073);
        map.put(0.3852D, 0.41407801);
        map.put(0.3853D, 0.41417529);
        map.put(0.3854D, 0.41427255);
        map.put(0.3855D, 0.41436981);
        map.put(0.3856D, 0.41446706);
        map.put(0.3857D, 0.41456431);
        map.put(0.3858D, 0.41466155);
        map.put(0.3859D, 0.41475877);
        map.put(0.386D, 0.414856);
        map.put(0.3861D, 0.41495321);
        map.put(0.3862D, 0.41505042);
        map.put(0.3863D, 0.41514762);
        map.put(0.3864D, 0.41524481);
        map.put(0.3865D, 0.41534199);
        map.put(0.3866D, 0.41543917);
        map.put(0.3867D, 0.41553634);
        map.put(0.3868D, 0.4156335);
        map.put(0.3869D, 0.41573066);
        map.put(0.387D, 0.4158278);
        map.put(0.3871D, 0.41592494);
        map.put(0.3872D, 0.41602207);
        map.put(0.3873D, 0.4161192);
        map.put(0.3874D, 0.41621631);
        map.put(0.3875D, 0.41631342);
        map.put(0.3876D, 0.41641052);
        map.put(0.3877D, 0.41650762);
        map.put(0.3878D, 0.4166047);
        map.put(0.3879D, 0.41670178);
        map.put(0.388D, 0.41679885);
        map.put(0.3881D, 0.41689592);
        map.put(0.3882D, 0.41699298);
        map.put(0.3883D, 0.41709002);
        map.put(0.3884D, 0.41718707);
        map.put(0.3885D, 0.4172841);
        map.put(0.3886D, 0.41738113);
        map.put(0.3887D, 0.41747814);
        map.put(0.3888D, 0.41757516);
        map.put(0.3889D, 0.41767216);
        map.put(0.389D, 0.41776915);
        map.put(0.3891D, 0.41786614);
        map.put(0.3892D, 0.41796312);
        map.put(0.3893D, 0.4180601);
        map.put(0.3894D, 0.41815706);
        map.put(0.3895D, 0.41825402);
        map.put(0.3896D, 0.41835097);
        map.put(0.3897D, 0.41844792);
        map.put(0.3898D, 0.41854485);
        map.put(0.3899D, 0.41864178);
        // Local gap: 0.4187387 - 0.41864178 = 0.00009692.
        map.put(0.39D, 0.4187387);
        map.put(0.3901D, 0.41883561);
        map.put(0.3902D, 0.41893252);
        map.put(0.3903D, 0.41902942);
        map.put(0.3904D, 0.41912631);
        map.put(0.3905D, 0.41922319);
        map.put(0.3906D, 0.41932006);
        map.put(0.3907D, 0.41941693);
        map.put(0.3908D, 0.41951379);
        map.put(0.3909D, 0.41961064);
        map.put(0.391D, 0.41970749);
        map.put(0.3911D, 0.41980433);
        map.put(0.3912D, 0.41990116);
        map.put(0.3913D, 0.41999798);
        map.put(0.3914D, 0.42009479);
        map.put(0.3915D, 0.4201916);
        map.put(0.3916D, 0.4202884);
        map.put(0.3917D, 0.42038519);
        map.put(0.3918D, 0.42048198);
        map.put(0.3919D, 0.42057875);
        map.put(0.392D, 0.42067552);
        map.put(0.3921D, 0.42077228);
        map.put(0.3922D, 0.42086904);
        map.put(0.3923D, 0.42096578);
        map.put(0.3924D, 0.42106252);
        map.put(0.3925D, 0.42115925);
        map.put(0.3926D, 0.42125598);
        map.put(0.3927D, 0.42135269);
        map.put(0.3928D, 0.4214494);
        map.put(0.3929D, 0.4215461);
        map.put(0.393D, 0.42164279);
        map.put(0.3931D, 0.42173948);
        map.put(0.3932D, 0.42183616);
        map.put(0.3933D, 0.42193283);
        map.put(0.3934D, 0.42202949);
        map.put(0.3935D, 0.42212615);
        map.put(0.3936D, 0.42222279);
        map.put(0.3937D, 0.42231943);
        map.put(0.3938D, 0.42241607);
        map.put(0.3939D, 0.42251269);
        map.put(0.394D, 0.42260931);
        map.put(0.3941D, 0.42270592);
        map.put(0.3942D, 0.42280252);
        map.put(0.3943D, 0.42289911);
        map.put(0.3944D, 0.4229957);
        map.put(0.3945D, 0.42309228);
        map.put(0.3946D, 0.42318885);
        map.put(0.3947D, 0.42328541);
        map.put(0.3948D, 0.42338197);
        map.put(0.3949D, 0.42347852);
        map.put(0.395D, 0.42357506);
        map.put(0.3951D, 0.42367159);
        map.put(0.3952D, 0.42376812);
        map.put(0.3953D, 0.42386464);
        map.put(0.3954D, 0.42396115);
        map.put(0.3955D, 0.42405765);
        map.put(0.3956D, 0.42415415);
        map.put(0.3957D, 0.42425063);
        map.put(0.3958D, 0.42434711);
        map.put(0.3959D, 0.42444359);
        map.put(0.396D, 0.42454005);
        map.put(0.3961D, 0.42463651);
        map.put(0.3962D, 0.42473296);
        map.put(0.3963D, 0.4248294);
        map.put(0.3964D, 0.42492583);
        map.put(0.3965D, 0.42502226);
        map.put(0.3966D, 0.42511868);
        map.put(0.3967D, 0.42521509);
        map.put(0.3968D, 0.42531149);
        map.put(0.3969D, 0.42540789);
        map.put(0.397D, 0.42550428);
        map.put(0.3971D, 0.42560066);
        map.put(0.3972D, 0.42569703);
        map.put(0.3973D, 0.42579339);
        map.put(0.3974D, 0.42588975);
        map.put(0.3975D, 0.4259861);
        map.put(0.3976D, 0.42608244);
        map.put(0.3977D, 0.42617878);
        map.put(0.3978D, 0.4262751);
        map.put(0.3979D, 0.42637142);
        map.put(0.398D, 0.42646774);
        map.put(0.3981D, 0.42656404);
        map.put(0.3982D, 0.42666034);
        map.put(0.3983D, 0.42675662);
        map.put(0.3984D, 0.42685291);
        map.put(0.3985D, 0.42694918);
        map.put(0.3986D, 0.42704544);
        map.put(0.3987D, 0.4271417);
        map.put(0.3988D, 0.42723795);
        map.put(0.3989D, 0.42733419);
        map.put(0.399D, 0.42743043);
        map.put(0.3991D, 0.42752666);
        map.put(0.3992D, 0.42762288);
        map.put(0.3993D, 0.42771909);
        map.put(0.3994D, 0.42781529);
        map.put(0.3995D, 0.42791149);
        map.put(0.3996D, 0.42800768);
        map.put(0.3997D, 0.42810386);
        map.put(0.3998D, 0.42820003);
        // Last row of this block. Its gap is 0.4282962 - 0.42820003 = 0.00009617, against
        // 0.00010841 at the first row. Across the block the value stays above its key: by
        // 0.02270259 at 0.2 and by 0.0283962 at 0.3999. Keys below 0.2, keys of 0.4 and above, and
        // in-between keys such as 0.20005 have no entry here. Hashtable.get returns null for them,
        // and unboxing that null into a double throws NullPointerException. The JVM caps a single
        // method at 65535 bytes of code. Each row here needs roughly 17 bytes to load two
        // constants, box them and call put, so these 2000 rows fill about half of that cap. Adding
        // many more rows to this method could push it past the limit.
        map.put(0.3999D, 0.4282962);
    }
	// Maps the values 0.4000 to 0.5999, in steps of 0.0001, to their confidence values.
	private final static void getConfidence3(Hashtable<Double, Double> doubleHash)
	{
        // Fills the caller's table with 2000 entries, keys 0.4000 up to and including 0.5999.
        // Neither 0.3999 nor 0.6000 is present, so Hashtable.get returns null for any key outside
        // that half-open range. A null doubleHash throws NullPointerException at this first put,
        // before any entry is added. Each put replaces an existing value for the same key, so
        // calling this twice leaves the same 2000 pairs. The puts do not depend on each other, so
        // their order has no effect on the result. Every value is greater than its key: here the
        // value exceeds the key by 0.02839236, and at 0.5999 only by 0.00387736.
        doubleHash.put(new Double(0.4000d), new Double(0.42839236d));
        // The value rises by 0.00009615 for this first step of 0.0001, the largest step in this
        // range. The step shrinks steadily towards 0.00007874 at the last entry, so the curve is
        // concave over the whole table. Rounding any input to four places therefore moves the
        // looked-up value by at most about 0.000048.
        doubleHash.put(new Double(0.4001d), new Double(0.42848851d));
        doubleHash.put(new Double(0.4002d), new Double(0.42858465d));
        doubleHash.put(new Double(0.4003d), new Double(0.42868078d));
        doubleHash.put(new Double(0.4004d), new Double(0.42877691d));
        doubleHash.put(new Double(0.4005d), new Double(0.42887303d));
        doubleHash.put(new Double(0.4006d), new Double(0.42896914d));
        doubleHash.put(new Double(0.4007d), new Double(0.42906525d));
        doubleHash.put(new Double(0.4008d), new Double(0.42916134d));
        doubleHash.put(new Double(0.4009d), new Double(0.42925743d));
        doubleHash.put(new Double(0.4010d), new Double(0.42935351d));
        doubleHash.put(new Double(0.4011d), new Double(0.42944958d));
        doubleHash.put(new Double(0.4012d), new Double(0.42954565d));
        doubleHash.put(new Double(0.4013d), new Double(0.42964171d));
        doubleHash.put(new Double(0.4014d), new Double(0.42973776d));
        doubleHash.put(new Double(0.4015d), new Double(0.42983380d));
        doubleHash.put(new Double(0.4016d), new Double(0.42992984d));
        doubleHash.put(new Double(0.4017d), new Double(0.43002586d));
        doubleHash.put(new Double(0.4018d), new Double(0.43012188d));
        doubleHash.put(new Double(0.4019d), new Double(0.43021789d));
        doubleHash.put(new Double(0.4020d), new Double(0.43031390d));
        doubleHash.put(new Double(0.4021d), new Double(0.43040989d));
        doubleHash.put(new Double(0.4022d), new Double(0.43050588d));
        doubleHash.put(new Double(0.4023d), new Double(0.43060186d));
        doubleHash.put(new Double(0.4024d), new Double(0.43069784d));
        doubleHash.put(new Double(0.4025d), new Double(0.43079380d));
        doubleHash.put(new Double(0.4026d), new Double(0.43088976d));
        doubleHash.put(new Double(0.4027d), new Double(0.43098571d));
        doubleHash.put(new Double(0.4028d), new Double(0.43108165d));
        doubleHash.put(new Double(0.4029d), new Double(0.43117758d));
        doubleHash.put(new Double(0.4030d), new Double(0.43127351d));
        doubleHash.put(new Double(0.4031d), new Double(0.43136943d));
        doubleHash.put(new Double(0.4032d), new Double(0.43146534d));
        doubleHash.put(new Double(0.4033d), new Double(0.43156125d));
        doubleHash.put(new Double(0.4034d), new Double(0.43165714d));
        doubleHash.put(new Double(0.4035d), new Double(0.43175303d));
        doubleHash.put(new Double(0.4036d), new Double(0.43184891d));
        doubleHash.put(new Double(0.4037d), new Double(0.43194478d));
        doubleHash.put(new Double(0.4038d), new Double(0.43204065d));
        doubleHash.put(new Double(0.4039d), new Double(0.43213650d));
        doubleHash.put(new Double(0.4040d), new Double(0.43223235d));
        doubleHash.put(new Double(0.4041d), new Double(0.43232819d));
        doubleHash.put(new Double(0.4042d), new Double(0.43242403d));
        doubleHash.put(new Double(0.4043d), new Double(0.43251985d));
        doubleHash.put(new Double(0.4044d), new Double(0.43261567d));
        doubleHash.put(new Double(0.4045d), new Double(0.43271148d));
        doubleHash.put(new Double(0.4046d), new Double(0.43280729d));
        doubleHash.put(new Double(0.4047d), new Double(0.43290308d));
        doubleHash.put(new Double(0.4048d), new Double(0.43299887d));
        doubleHash.put(new Double(0.4049d), new Double(0.43309465d));
        doubleHash.put(new Double(0.4050d), new Double(0.43319042d));
        doubleHash.put(new Double(0.4051d), new Double(0.43328618d));
        doubleHash.put(new Double(0.4052d), new Double(0.43338194d));
        doubleHash.put(new Double(0.4053d), new Double(0.43347769d));
        doubleHash.put(new Double(0.4054d), new Double(0.43357343d));
        doubleHash.put(new Double(0.4055d), new Double(0.43366916d));
        doubleHash.put(new Double(0.4056d), new Double(0.43376489d));
        doubleHash.put(new Double(0.4057d), new Double(0.43386060d));
        doubleHash.put(new Double(0.4058d), new Double(0.43395631d));
        doubleHash.put(new Double(0.4059d), new Double(0.43405202d));
        doubleHash.put(new Double(0.4060d), new Double(0.43414771d));
        doubleHash.put(new Double(0.4061d), new Double(0.43424340d));
        doubleHash.put(new Double(0.4062d), new Double(0.43433907d));
        doubleHash.put(new Double(0.4063d), new Double(0.43443475d));
        doubleHash.put(new Double(0.4064d), new Double(0.43453041d));
        doubleHash.put(new Double(0.4065d), new Double(0.43462606d));
        doubleHash.put(new Double(0.4066d), new Double(0.43472171d));
        doubleHash.put(new Double(0.4067d), new Double(0.43481735d));
        doubleHash.put(new Double(0.4068d), new Double(0.43491298d));
        doubleHash.put(new Double(0.4069d), new Double(0.43500861d));
        doubleHash.put(new Double(0.4070d), new Double(0.43510422d));
        doubleHash.put(new Double(0.4071d), new Double(0.43519983d));
        doubleHash.put(new Double(0.4072d), new Double(0.43529543d));
        doubleHash.put(new Double(0.4073d), new Double(0.43539103d));
        doubleHash.put(new Double(0.4074d), new Double(0.43548661d));
        doubleHash.put(new Double(0.4075d), new Double(0.43558219d));
        doubleHash.put(new Double(0.4076d), new Double(0.43567776d));
        doubleHash.put(new Double(0.4077d), new Double(0.43577332d));
        doubleHash.put(new Double(0.4078d), new Double(0.43586887d));
        doubleHash.put(new Double(0.4079d), new Double(0.43596442d));
        doubleHash.put(new Double(0.4080d), new Double(0.43605996d));
        doubleHash.put(new Double(0.4081d), new Double(0.43615549d));
        doubleHash.put(new Double(0.4082d), new Double(0.43625101d));
        doubleHash.put(new Double(0.4083d), new Double(0.43634653d));
        doubleHash.put(new Double(0.4084d), new Double(0.43644204d));
        doubleHash.put(new Double(0.4085d), new Double(0.43653753d));
        // The values are rounded to eight places, so the difference between neighbours can wobble
        // by 0.00000001. Here the difference is 0.00009550, while the step before it is
        // 0.00009549. A check that demands strictly shrinking differences would fail on entries
        // like this one, even though the values themselves still rise at every step.
        doubleHash.put(new Double(0.4086d), new Double(0.43663303d));
        doubleHash.put(new Double(0.4087d), new Double(0.43672851d));
        doubleHash.put(new Double(0.4088d), new Double(0.43682399d));
        doubleHash.put(new Double(0.4089d), new Double(0.43691945d));
        doubleHash.put(new Double(0.4090d), new Double(0.43701492d));
        doubleHash.put(new Double(0.4091d), new Double(0.43711037d));
        doubleHash.put(new Double(0.4092d), new Double(0.43720581d));
        doubleHash.put(new Double(0.4093d), new Double(0.43730125d));
        doubleHash.put(new Double(0.4094d), new Double(0.43739668d));
        doubleHash.put(new Double(0.4095d), new Double(0.43749210d));
        doubleHash.put(new Double(0.4096d), new Double(0.43758751d));
        doubleHash.put(new Double(0.4097d), new Double(0.43768292d));
        doubleHash.put(new Double(0.4098d), new Double(0.43777832d));
        doubleHash.put(new Double(0.4099d), new Double(0.43787371d));
        // From 0.4000 to 0.4100 the value rises by 0.00957673, from 0.42839236 to 0.43796909. The
        // value still exceeds the key by 0.02796909.
        doubleHash.put(new Double(0.4100d), new Double(0.43796909d));
        doubleHash.put(new Double(0.4101d), new Double(0.43806446d));
        doubleHash.put(new Double(0.4102d), new Double(0.43815983d));
        doubleHash.put(new Double(0.4103d), new Double(0.43825519d));
        doubleHash.put(new Double(0.4104d), new Double(0.43835054d));
        doubleHash.put(new Double(0.4105d), new Double(0.43844588d));
        doubleHash.put(new Double(0.4106d), new Double(0.43854122d));
        doubleHash.put(new Double(0.4107d), new Double(0.43863655d));
        doubleHash.put(new Double(0.4108d), new Double(0.43873187d));
        doubleHash.put(new Double(0.4109d), new Double(0.43882718d));
        doubleHash.put(new Double(0.4110d), new Double(0.43892248d));
        doubleHash.put(new Double(0.4111d), new Double(0.43901778d));
        doubleHash.put(new Double(0.4112d), new Double(0.43911307d));
        doubleHash.put(new Double(0.4113d), new Double(0.43920835d));
        doubleHash.put(new Double(0.4114d), new Double(0.43930362d));
        doubleHash.put(new Double(0.4115d), new Double(0.43939889d));
        doubleHash.put(new Double(0.4116d), new Double(0.43949414d));
        doubleHash.put(new Double(0.4117d), new Double(0.43958939d));
        doubleHash.put(new Double(0.4118d), new Double(0.43968463d));
        doubleHash.put(new Double(0.4119d), new Double(0.43977987d));
        doubleHash.put(new Double(0.4120d), new Double(0.43987509d));
        doubleHash.put(new Double(0.4121d), new Double(0.43997031d));
        doubleHash.put(new Double(0.4122d), new Double(0.44006552d));
        doubleHash.put(new Double(0.4123d), new Double(0.44016072d));
        doubleHash.put(new Double(0.4124d), new Double(0.44025592d));
        doubleHash.put(new Double(0.4125d), new Double(0.44035110d));
        doubleHash.put(new Double(0.4126d), new Double(0.44044628d));
        doubleHash.put(new Double(0.4127d), new Double(0.44054145d));
        doubleHash.put(new Double(0.4128d), new Double(0.44063662d));
        doubleHash.put(new Double(0.4129d), new Double(0.44073177d));
        doubleHash.put(new Double(0.4130d), new Double(0.44082692d));
        doubleHash.put(new Double(0.4131d), new Double(0.44092206d));
        doubleHash.put(new Double(0.4132d), new Double(0.44101719d));
        doubleHash.put(new Double(0.4133d), new Double(0.44111231d));
        doubleHash.put(new Double(0.4134d), new Double(0.44120743d));
        doubleHash.put(new Double(0.4135d), new Double(0.44130254d));
        doubleHash.put(new Double(0.4136d), new Double(0.44139764d));
        doubleHash.put(new Double(0.4137d), new Double(0.44149273d));
        doubleHash.put(new Double(0.4138d), new Double(0.44158781d));
        doubleHash.put(new Double(0.4139d), new Double(0.44168289d));
        doubleHash.put(new Double(0.4140d), new Double(0.44177796d));
        doubleHash.put(new Double(0.4141d), new Double(0.44187302d));
        doubleHash.put(new Double(0.4142d), new Double(0.44196807d));
        doubleHash.put(new Double(0.4143d), new Double(0.44206312d));
        doubleHash.put(new Double(0.4144d), new Double(0.44215815d));
        doubleHash.put(new Double(0.4145d), new Double(0.44225318d));
        doubleHash.put(new Double(0.4146d), new Double(0.44234820d));
        doubleHash.put(new Double(0.4147d), new Double(0.44244322d));
        doubleHash.put(new Double(0.4148d), new Double(0.44253822d));
        doubleHash.put(new Double(0.4149d), new Double(0.44263322d));
        doubleHash.put(new Double(0.4150d), new Double(0.44272821d));
        doubleHash.put(new Double(0.4151d), new Double(0.44282319d));
        doubleHash.put(new Double(0.4152d), new Double(0.44291816d));
        doubleHash.put(new Double(0.4153d), new Double(0.44301313d));
        doubleHash.put(new Double(0.4154d), new Double(0.44310809d));
        doubleHash.put(new Double(0.4155d), new Double(0.44320304d));
        doubleHash.put(new Double(0.4156d), new Double(0.44329798d));
        doubleHash.put(new Double(0.4157d), new Double(0.44339292d));
        doubleHash.put(new Double(0.4158d), new Double(0.44348784d));
        doubleHash.put(new Double(0.4159d), new Double(0.44358276d));
        doubleHash.put(new Double(0.4160d), new Double(0.44367767d));
        doubleHash.put(new Double(0.4161d), new Double(0.44377258d));
        doubleHash.put(new Double(0.4162d), new Double(0.44386747d));
        doubleHash.put(new Double(0.4163d), new Double(0.44396236d));
        doubleHash.put(new Double(0.4164d), new Double(0.44405724d));
        doubleHash.put(new Double(0.4165d), new Double(0.44415211d));
        doubleHash.put(new Double(0.4166d), new Double(0.44424697d));
        doubleHash.put(new Double(0.4167d), new Double(0.44434183d));
        doubleHash.put(new Double(0.4168d), new Double(0.44443667d));
        doubleHash.put(new Double(0.4169d), new Double(0.44453151d));
        doubleHash.put(new Double(0.4170d), new Double(0.44462635d));
        doubleHash.put(new Double(0.4171d), new Double(0.44472117d));
        doubleHash.put(new Double(0.4172d), new Double(0.44481599d));
        doubleHash.put(new Double(0.4173d), new Double(0.44491079d));
        doubleHash.put(new Double(0.4174d), new Double(0.44500559d));
        doubleHash.put(new Double(0.4175d), new Double(0.44510039d));
        doubleHash.put(new Double(0.4176d), new Double(0.44519517d));
        doubleHash.put(new Double(0.4177d), new Double(0.44528995d));
        doubleHash.put(new Double(0.4178d), new Double(0.44538472d));
        doubleHash.put(new Double(0.4179d), new Double(0.44547948d));
        doubleHash.put(new Double(0.4180d), new Double(0.44557423d));
        doubleHash.put(new Double(0.4181d), new Double(0.44566897d));
        doubleHash.put(new Double(0.4182d), new Double(0.44576371d));
        doubleHash.put(new Double(0.4183d), new Double(0.44585844d));
        doubleHash.put(new Double(0.4184d), new Double(0.44595316d));
        doubleHash.put(new Double(0.4185d), new Double(0.44604787d));
        doubleHash.put(new Double(0.4186d), new Double(0.44614258d));
        doubleHash.put(new Double(0.4187d), new Double(0.44623728d));
        doubleHash.put(new Double(0.4188d), new Double(0.44633197d));
        doubleHash.put(new Double(0.4189d), new Double(0.44642665d));
        doubleHash.put(new Double(0.4190d), new Double(0.44652132d));
        doubleHash.put(new Double(0.4191d), new Double(0.44661599d));
        doubleHash.put(new Double(0.4192d), new Double(0.44671064d));
        doubleHash.put(new Double(0.4193d), new Double(0.44680529d));
        doubleHash.put(new Double(0.4194d), new Double(0.44689994d));
        doubleHash.put(new Double(0.4195d), new Double(0.44699457d));
        doubleHash.put(new Double(0.4196d), new Double(0.44708919d));
        doubleHash.put(new Double(0.4197d), new Double(0.44718381d));
        doubleHash.put(new Double(0.4198d), new Double(0.44727842d));
        doubleHash.put(new Double(0.4199d), new Double(0.44737302d));
        // From 0.4100 to 0.4200 the value rises by 0.00949853, to 0.44746762. Each block of 100
        // keys adds slightly less than the block before it.
        doubleHash.put(new Double(0.4200d), new Double(0.44746762d));
        doubleHash.put(new Double(0.4201d), new Double(0.44756220d));
        doubleHash.put(new Double(0.4202d), new Double(0.44765678d));
        doubleHash.put(new Double(0.4203d), new Double(0.44775135d));
        doubleHash.put(new Double(0.4204d), new Double(0.44784592d));
        doubleHash.put(new Double(0.4205d), new Double(0.44794047d));
        doubleHash.put(new Double(0.4206d), new Double(0.44803502d));
        doubleHash.put(new Double(0.4207d), new Double(0.44812955d));
        doubleHash.put(new Double(0.4208d), new Double(0.44822408d));
        doubleHash.put(new Double(0.4209d), new Double(0.44831861d));
        doubleHash.put(new Double(0.4210d), new Double(0.44841312d));
        doubleHash.put(new Double(0.4211d), new Double(0.44850763d));
        doubleHash.put(new Double(0.4212d), new Double(0.44860213d));
        doubleHash.put(new Double(0.4213d), new Double(0.44869662d));
        doubleHash.put(new Double(0.4214d), new Double(0.44879110d));
        doubleHash.put(new Double(0.4215d), new Double(0.44888557d));
        doubleHash.put(new Double(0.4216d), new Double(0.44898004d));
        doubleHash.put(new Double(0.4217d), new Double(0.44907450d));
        doubleHash.put(new Double(0.4218d), new Double(0.44916895d));
        doubleHash.put(new Double(0.4219d), new Double(0.44926339d));
        doubleHash.put(new Double(0.4220d), new Double(0.44935783d));
        doubleHash.put(new Double(0.4221d), new Double(0.44945226d));
        doubleHash.put(new Double(0.4222d), new Double(0.44954667d));
        doubleHash.put(new Double(0.4223d), new Double(0.44964109d));
        doubleHash.put(new Double(0.4224d), new Double(0.44973549d));
        doubleHash.put(new Double(0.4225d), new Double(0.44982988d));
        doubleHash.put(new Double(0.4226d), new Double(0.44992427d));
        doubleHash.put(new Double(0.4227d), new Double(0.45001865d));
        doubleHash.put(new Double(0.4228d), new Double(0.45011302d));
        doubleHash.put(new Double(0.4229d), new Double(0.45020738d));
        doubleHash.put(new Double(0.4230d), new Double(0.45030174d));
        doubleHash.put(new Double(0.4231d), new Double(0.45039609d));
        doubleHash.put(new Double(0.4232d), new Double(0.45049043d));
        doubleHash.put(new Double(0.4233d), new Double(0.45058476d));
        doubleHash.put(new Double(0.4234d), new Double(0.45067908d));
        doubleHash.put(new Double(0.4235d), new Double(0.45077340d));
        doubleHash.put(new Double(0.4236d), new Double(0.45086770d));
        doubleHash.put(new Double(0.4237d), new Double(0.45096200d));
        doubleHash.put(new Double(0.4238d), new Double(0.45105629d));
        doubleHash.put(new Double(0.4239d), new Double(0.45115058d));
        doubleHash.put(new Double(0.4240d), new Double(0.45124485d));
        doubleHash.put(new Double(0.4241d), new Double(0.45133912d));
        doubleHash.put(new Double(0.4242d), new Double(0.45143338d));
        doubleHash.put(new Double(0.4243d), new Double(0.45152763d));
        doubleHash.put(new Double(0.4244d), new Double(0.45162187d));
        doubleHash.put(new Double(0.4245d), new Double(0.45171611d));
        doubleHash.put(new Double(0.4246d), new Double(0.45181034d));
        doubleHash.put(new Double(0.4247d), new Double(0.45190455d));
        doubleHash.put(new Double(0.4248d), new Double(0.45199877d));
        doubleHash.put(new Double(0.4249d), new Double(0.45209297d));
        doubleHash.put(new Double(0.4250d), new Double(0.45218716d));
        doubleHash.put(new Double(0.4251d), new Double(0.45228135d));
        doubleHash.put(new Double(0.4252d), new Double(0.45237553d));
        doubleHash.put(new Double(0.4253d), new Double(0.45246970d));
        doubleHash.put(new Double(0.4254d), new Double(0.45256387d));
        doubleHash.put(new Double(0.4255d), new Double(0.45265802d));
        doubleHash.put(new Double(0.4256d), new Double(0.45275217d));
        doubleHash.put(new Double(0.4257d), new Double(0.45284631d));
        doubleHash.put(new Double(0.4258d), new Double(0.45294044d));
        doubleHash.put(new Double(0.4259d), new Double(0.45303456d));
        doubleHash.put(new Double(0.4260d), new Double(0.45312868d));
        doubleHash.put(new Double(0.4261d), new Double(0.45322278d));
        doubleHash.put(new Double(0.4262d), new Double(0.45331688d));
        doubleHash.put(new Double(0.4263d), new Double(0.45341097d));
        doubleHash.put(new Double(0.4264d), new Double(0.45350506d));
        doubleHash.put(new Double(0.4265d), new Double(0.45359913d));
        doubleHash.put(new Double(0.4266d), new Double(0.45369320d));
        doubleHash.put(new Double(0.4267d), new Double(0.45378726d));
        doubleHash.put(new Double(0.4268d), new Double(0.45388131d));
        doubleHash.put(new Double(0.4269d), new Double(0.45397535d));
        doubleHash.put(new Double(0.4270d), new Double(0.45406939d));
        doubleHash.put(new Double(0.4271d), new Double(0.45416341d));
        doubleHash.put(new Double(0.4272d), new Double(0.45425743d));
        doubleHash.put(new Double(0.4273d), new Double(0.45435144d));
        doubleHash.put(new Double(0.4274d), new Double(0.45444545d));
        doubleHash.put(new Double(0.4275d), new Double(0.45453944d));
        doubleHash.put(new Double(0.4276d), new Double(0.45463343d));
        doubleHash.put(new Double(0.4277d), new Double(0.45472741d));
        doubleHash.put(new Double(0.4278d), new Double(0.45482138d));
        doubleHash.put(new Double(0.4279d), new Double(0.45491534d));
        doubleHash.put(new Double(0.4280d), new Double(0.45500929d));
        doubleHash.put(new Double(0.4281d), new Double(0.45510324d));
        doubleHash.put(new Double(0.4282d), new Double(0.45519718d));
        doubleHash.put(new Double(0.4283d), new Double(0.45529111d));
        doubleHash.put(new Double(0.4284d), new Double(0.45538503d));
        doubleHash.put(new Double(0.4285d), new Double(0.45547895d));
        doubleHash.put(new Double(0.4286d), new Double(0.45557285d));
        doubleHash.put(new Double(0.4287d), new Double(0.45566675d));
        doubleHash.put(new Double(0.4288d), new Double(0.45576064d));
        doubleHash.put(new Double(0.4289d), new Double(0.45585452d));
        doubleHash.put(new Double(0.4290d), new Double(0.45594840d));
        doubleHash.put(new Double(0.4291d), new Double(0.45604226d));
        doubleHash.put(new Double(0.4292d), new Double(0.45613612d));
        doubleHash.put(new Double(0.4293d), new Double(0.45622997d));
        doubleHash.put(new Double(0.4294d), new Double(0.45632381d));
        doubleHash.put(new Double(0.4295d), new Double(0.45641765d));
        doubleHash.put(new Double(0.4296d), new Double(0.45651147d));
        doubleHash.put(new Double(0.4297d), new Double(0.45660529d));
        doubleHash.put(new Double(0.4298d), new Double(0.45669910d));
        doubleHash.put(new Double(0.4299d), new Double(0.45679290d));
        // From 0.4200 to 0.4300 the value rises by 0.00941907, to 0.45688669.
        doubleHash.put(new Double(0.4300d), new Double(0.45688669d));
        doubleHash.put(new Double(0.4301d), new Double(0.45698048d));
        doubleHash.put(new Double(0.4302d), new Double(0.45707426d));
        doubleHash.put(new Double(0.4303d), new Double(0.45716803d));
        doubleHash.put(new Double(0.4304d), new Double(0.45726179d));
        doubleHash.put(new Double(0.4305d), new Double(0.45735554d));
        doubleHash.put(new Double(0.4306d), new Double(0.45744929d));
        doubleHash.put(new Double(0.4307d), new Double(0.45754302d));
        doubleHash.put(new Double(0.4308d), new Double(0.45763675d));
        doubleHash.put(new Double(0.4309d), new Double(0.45773047d));
        doubleHash.put(new Double(0.4310d), new Double(0.45782419d));
        doubleHash.put(new Double(0.4311d), new Double(0.45791789d));
        doubleHash.put(new Double(0.4312d), new Double(0.45801159d));
        doubleHash.put(new Double(0.4313d), new Double(0.45810528d));
        doubleHash.put(new Double(0.4314d), new Double(0.45819896d));
        doubleHash.put(new Double(0.4315d), new Double(0.45829263d));
        doubleHash.put(new Double(0.4316d), new Double(0.45838629d));
        doubleHash.put(new Double(0.4317d), new Double(0.45847995d));
        doubleHash.put(new Double(0.4318d), new Double(0.45857360d));
        doubleHash.put(new Double(0.4319d), new Double(0.45866724d));
        doubleHash.put(new Double(0.4320d), new Double(0.45876087d));
        doubleHash.put(new Double(0.4321d), new Double(0.45885449d));
        doubleHash.put(new Double(0.4322d), new Double(0.45894811d));
        doubleHash.put(new Double(0.4323d), new Double(0.45904172d));
        doubleHash.put(new Double(0.4324d), new Double(0.45913532d));
        doubleHash.put(new Double(0.4325d), new Double(0.45922891d));
        doubleHash.put(new Double(0.4326d), new Double(0.45932249d));
        doubleHash.put(new Double(0.4327d), new Double(0.45941607d));
        doubleHash.put(new Double(0.4328d), new Double(0.45950963d));
        doubleHash.put(new Double(0.4329d), new Double(0.45960319d));
        doubleHash.put(new Double(0.4330d), new Double(0.45969674d));
        doubleHash.put(new Double(0.4331d), new Double(0.45979029d));
        doubleHash.put(new Double(0.4332d), new Double(0.45988382d));
        doubleHash.put(new Double(0.4333d), new Double(0.45997735d));
        doubleHash.put(new Double(0.4334d), new Double(0.46007087d));
        doubleHash.put(new Double(0.4335d), new Double(0.46016438d));
        doubleHash.put(new Double(0.4336d), new Double(0.46025788d));
        doubleHash.put(new Double(0.4337d), new Double(0.46035137d));
        doubleHash.put(new Double(0.4338d), new Double(0.46044486d));
        doubleHash.put(new Double(0.4339d), new Double(0.46053834d));
        doubleHash.put(new Double(0.4340d), new Double(0.46063181d));
        doubleHash.put(new Double(0.4341d), new Double(0.46072527d));
        doubleHash.put(new Double(0.4342d), new Double(0.46081872d));
        doubleHash.put(new Double(0.4343d), new Double(0.46091217d));
        doubleHash.put(new Double(0.4344d), new Double(0.46100561d));
        doubleHash.put(new Double(0.4345d), new Double(0.46109904d));
        doubleHash.put(new Double(0.4346d), new Double(0.46119246d));
        doubleHash.put(new Double(0.4347d), new Double(0.46128587d));
        doubleHash.put(new Double(0.4348d), new Double(0.46137927d));
        doubleHash.put(new Double(0.4349d), new Double(0.46147267d));
        doubleHash.put(new Double(0.4350d), new Double(0.46156606d));
        doubleHash.put(new Double(0.4351d), new Double(0.46165944d));
        doubleHash.put(new Double(0.4352d), new Double(0.46175281d));
        doubleHash.put(new Double(0.4353d), new Double(0.46184618d));
        doubleHash.put(new Double(0.4354d), new Double(0.46193953d));
        doubleHash.put(new Double(0.4355d), new Double(0.46203288d));
        doubleHash.put(new Double(0.4356d), new Double(0.46212622d));
        doubleHash.put(new Double(0.4357d), new Double(0.46221955d));
        doubleHash.put(new Double(0.4358d), new Double(0.46231288d));
        doubleHash.put(new Double(0.4359d), new Double(0.46240619d));
        doubleHash.put(new Double(0.4360d), new Double(0.46249950d));
        doubleHash.put(new Double(0.4361d), new Double(0.46259280d));
        doubleHash.put(new Double(0.4362d), new Double(0.46268609d));
        doubleHash.put(new Double(0.4363d), new Double(0.46277937d));
        doubleHash.put(new Double(0.4364d), new Double(0.46287265d));
        doubleHash.put(new Double(0.4365d), new Double(0.46296592d));
        doubleHash.put(new Double(0.4366d), new Double(0.46305917d));
        doubleHash.put(new Double(0.4367d), new Double(0.46315243d));
        doubleHash.put(new Double(0.4368d), new Double(0.46324567d));
        doubleHash.put(new Double(0.4369d), new Double(0.46333890d));
        doubleHash.put(new Double(0.4370d), new Double(0.46343213d));
        doubleHash.put(new Double(0.4371d), new Double(0.46352535d));
        doubleHash.put(new Double(0.4372d), new Double(0.46361856d));
        doubleHash.put(new Double(0.4373d), new Double(0.46371176d));
        doubleHash.put(new Double(0.4374d), new Double(0.46380495d));
        doubleHash.put(new Double(0.4375d), new Double(0.46389814d));
        doubleHash.put(new Double(0.4376d), new Double(0.46399131d));
        doubleHash.put(new Double(0.4377d), new Double(0.46408448d));
        doubleHash.put(new Double(0.4378d), new Double(0.46417764d));
        doubleHash.put(new Double(0.4379d), new Double(0.46427080d));
        doubleHash.put(new Double(0.4380d), new Double(0.46436394d));
        doubleHash.put(new Double(0.4381d), new Double(0.46445708d));
        doubleHash.put(new Double(0.4382d), new Double(0.46455020d));
        doubleHash.put(new Double(0.4383d), new Double(0.46464332d));
        doubleHash.put(new Double(0.4384d), new Double(0.46473644d));
        doubleHash.put(new Double(0.4385d), new Double(0.46482954d));
        doubleHash.put(new Double(0.4386d), new Double(0.46492264d));
        doubleHash.put(new Double(0.4387d), new Double(0.46501572d));
        doubleHash.put(new Double(0.4388d), new Double(0.46510880d));
        doubleHash.put(new Double(0.4389d), new Double(0.46520187d));
        doubleHash.put(new Double(0.4390d), new Double(0.46529494d));
        doubleHash.put(new Double(0.4391d), new Double(0.46538799d));
        doubleHash.put(new Double(0.4392d), new Double(0.46548104d));
        doubleHash.put(new Double(0.4393d), new Double(0.46557408d));
        doubleHash.put(new Double(0.4394d), new Double(0.46566711d));
        doubleHash.put(new Double(0.4395d), new Double(0.46576013d));
        doubleHash.put(new Double(0.4396d), new Double(0.46585314d));
        doubleHash.put(new Double(0.4397d), new Double(0.46594615d));
        doubleHash.put(new Double(0.4398d), new Double(0.46603914d));
        doubleHash.put(new Double(0.4399d), new Double(0.46613213d));
        // From 0.4300 to 0.4400 the value rises by 0.00933843, to 0.46622512.
        doubleHash.put(new Double(0.4400d), new Double(0.46622512d));
        doubleHash.put(new Double(0.4401d), new Double(0.46631809d));
        doubleHash.put(new Double(0.4402d), new Double(0.46641105d));
        doubleHash.put(new Double(0.4403d), new Double(0.46650401d));
        doubleHash.put(new Double(0.4404d), new Double(0.46659696d));
        doubleHash.put(new Double(0.4405d), new Double(0.46668990d));
        doubleHash.put(new Double(0.4406d), new Double(0.46678283d));
        doubleHash.put(new Double(0.4407d), new Double(0.46687575d));
        doubleHash.put(new Double(0.4408d), new Double(0.46696867d));
        doubleHash.put(new Double(0.4409d), new Double(0.46706158d));
        doubleHash.put(new Double(0.4410d), new Double(0.46715448d));
        doubleHash.put(new Double(0.4411d), new Double(0.46724737d));
        doubleHash.put(new Double(0.4412d), new Double(0.46734025d));
        doubleHash.put(new Double(0.4413d), new Double(0.46743312d));
        doubleHash.put(new Double(0.4414d), new Double(0.46752599d));
        doubleHash.put(new Double(0.4415d), new Double(0.46761885d));
        doubleHash.put(new Double(0.4416d), new Double(0.46771170d));
        doubleHash.put(new Double(0.4417d), new Double(0.46780454d));
        doubleHash.put(new Double(0.4418d), new Double(0.46789738d));
        doubleHash.put(new Double(0.4419d), new Double(0.46799020d));
        doubleHash.put(new Double(0.4420d), new Double(0.46808302d));
        doubleHash.put(new Double(0.4421d), new Double(0.46817583d));
        doubleHash.put(new Double(0.4422d), new Double(0.46826863d));
        doubleHash.put(new Double(0.4423d), new Double(0.46836142d));
        doubleHash.put(new Double(0.4424d), new Double(0.46845420d));
        doubleHash.put(new Double(0.4425d), new Double(0.46854698d));
        doubleHash.put(new Double(0.4426d), new Double(0.46863975d));
        doubleHash.put(new Double(0.4427d), new Double(0.46873251d));
        doubleHash.put(new Double(0.4428d), new Double(0.46882526d));
        doubleHash.put(new Double(0.4429d), new Double(0.46891800d));
        doubleHash.put(new Double(0.4430d), new Double(0.46901074d));
        doubleHash.put(new Double(0.4431d), new Double(0.46910347d));
        doubleHash.put(new Double(0.4432d), new Double(0.46919618d));
        doubleHash.put(new Double(0.4433d), new Double(0.46928890d));
        doubleHash.put(new Double(0.4434d), new Double(0.46938160d));
        doubleHash.put(new Double(0.4435d), new Double(0.46947429d));
        doubleHash.put(new Double(0.4436d), new Double(0.46956698d));
        doubleHash.put(new Double(0.4437d), new Double(0.46965966d));
        doubleHash.put(new Double(0.4438d), new Double(0.46975232d));
        doubleHash.put(new Double(0.4439d), new Double(0.46984499d));
        doubleHash.put(new Double(0.4440d), new Double(0.46993764d));
        doubleHash.put(new Double(0.4441d), new Double(0.47003028d));
        doubleHash.put(new Double(0.4442d), new Double(0.47012292d));
        doubleHash.put(new Double(0.4443d), new Double(0.47021555d));
        doubleHash.put(new Double(0.4444d), new Double(0.47030817d));
        doubleHash.put(new Double(0.4445d), new Double(0.47040078d));
        doubleHash.put(new Double(0.4446d), new Double(0.47049338d));
        doubleHash.put(new Double(0.4447d), new Double(0.47058598d));
        doubleHash.put(new Double(0.4448d), new Double(0.47067857d));
        doubleHash.put(new Double(0.4449d), new Double(0.47077114d));
        doubleHash.put(new Double(0.4450d), new Double(0.47086372d));
        doubleHash.put(new Double(0.4451d), new Double(0.47095628d));
        doubleHash.put(new Double(0.4452d), new Double(0.47104883d));
        doubleHash.put(new Double(0.4453d), new Double(0.47114138d));
        doubleHash.put(new Double(0.4454d), new Double(0.47123392d));
        doubleHash.put(new Double(0.4455d), new Double(0.47132644d));
        doubleHash.put(new Double(0.4456d), new Double(0.47141897d));
        doubleHash.put(new Double(0.4457d), new Double(0.47151148d));
        doubleHash.put(new Double(0.4458d), new Double(0.47160398d));
        doubleHash.put(new Double(0.4459d), new Double(0.47169648d));
        doubleHash.put(new Double(0.4460d), new Double(0.47178897d));
        doubleHash.put(new Double(0.4461d), new Double(0.47188145d));
        doubleHash.put(new Double(0.4462d), new Double(0.47197392d));
        doubleHash.put(new Double(0.4463d), new Double(0.47206638d));
        doubleHash.put(new Double(0.4464d), new Double(0.47215884d));
        doubleHash.put(new Double(0.4465d), new Double(0.47225129d));
        doubleHash.put(new Double(0.4466d), new Double(0.47234372d));
        doubleHash.put(new Double(0.4467d), new Double(0.47243615d));
        doubleHash.put(new Double(0.4468d), new Double(0.47252858d));
        doubleHash.put(new Double(0.4469d), new Double(0.47262099d));
        doubleHash.put(new Double(0.4470d), new Double(0.47271340d));
        doubleHash.put(new Double(0.4471d), new Double(0.47280579d));
        doubleHash.put(new Double(0.4472d), new Double(0.47289818d));
        doubleHash.put(new Double(0.4473d), new Double(0.47299056d));
        doubleHash.put(new Double(0.4474d), new Double(0.47308294d));
        doubleHash.put(new Double(0.4475d), new Double(0.47317530d));
        doubleHash.put(new Double(0.4476d), new Double(0.47326766d));
        doubleHash.put(new Double(0.4477d), new Double(0.47336000d));
        doubleHash.put(new Double(0.4478d), new Double(0.47345234d));
        doubleHash.put(new Double(0.4479d), new Double(0.47354468d));
        doubleHash.put(new Double(0.4480d), new Double(0.47363700d));
        doubleHash.put(new Double(0.4481d), new Double(0.47372931d));
        doubleHash.put(new Double(0.4482d), new Double(0.47382162d));
        doubleHash.put(new Double(0.4483d), new Double(0.47391392d));
        doubleHash.put(new Double(0.4484d), new Double(0.47400621d));
        doubleHash.put(new Double(0.4485d), new Double(0.47409849d));
        doubleHash.put(new Double(0.4486d), new Double(0.47419076d));
        doubleHash.put(new Double(0.4487d), new Double(0.47428303d));
        doubleHash.put(new Double(0.4488d), new Double(0.47437528d));
        doubleHash.put(new Double(0.4489d), new Double(0.47446753d));
        doubleHash.put(new Double(0.4490d), new Double(0.47455977d));
        doubleHash.put(new Double(0.4491d), new Double(0.47465201d));
        doubleHash.put(new Double(0.4492d), new Double(0.47474423d));
        doubleHash.put(new Double(0.4493d), new Double(0.47483644d));
        doubleHash.put(new Double(0.4494d), new Double(0.47492865d));
        doubleHash.put(new Double(0.4495d), new Double(0.47502085d));
        doubleHash.put(new Double(0.4496d), new Double(0.47511304d));
        doubleHash.put(new Double(0.4497d), new Double(0.47520522d));
        doubleHash.put(new Double(0.4498d), new Double(0.47529740d));
        doubleHash.put(new Double(0.4499d), new Double(0.47538956d));
        // From 0.4400 to 0.4500 the value rises by 0.00925660, to 0.47548172. At this midpoint of
        // the lower half, the value exceeds the key by 0.02548172.
        doubleHash.put(new Double(0.4500d), new Double(0.47548172d));
        doubleHash.put(new Double(0.4501d), new Double(0.47557387d));
        doubleHash.put(new Double(0.4502d), new Double(0.47566601d));
        doubleHash.put(new Double(0.4503d), new Double(0.47575814d));
        doubleHash.put(new Double(0.4504d), new Double(0.47585027d));
        doubleHash.put(new Double(0.4505d), new Double(0.47594238d));
        doubleHash.put(new Double(0.4506d), new Double(0.47603449d));
        doubleHash.put(new Double(0.4507d), new Double(0.47612659d));
        doubleHash.put(new Double(0.4508d), new Double(0.47621868d));
        doubleHash.put(new Double(0.4509d), new Double(0.47631076d));
        doubleHash.put(new Double(0.4510d), new Double(0.47640284d));
        doubleHash.put(new Double(0.4511d), new Double(0.47649490d));
        doubleHash.put(new Double(0.4512d), new Double(0.47658696d));
        doubleHash.put(new Double(0.4513d), new Double(0.47667901d));
        doubleHash.put(new Double(0.4514d), new Double(0.47677105d));
        doubleHash.put(new Double(0.4515d), new Double(0.47686308d));
        doubleHash.put(new Double(0.4516d), new Double(0.47695511d));
        doubleHash.put(new Double(0.4517d), new Double(0.47704712d));
        doubleHash.put(new Double(0.4518d), new Double(0.47713913d));
        doubleHash.put(new Double(0.4519d), new Double(0.47723113d));
        doubleHash.put(new Double(0.4520d), new Double(0.47732312d));
        doubleHash.put(new Double(0.4521d), new Double(0.47741511d));
        doubleHash.put(new Double(0.4522d), new Double(0.47750708d));
        doubleHash.put(new Double(0.4523d), new Double(0.47759905d));
        doubleHash.put(new Double(0.4524d), new Double(0.47769101d));
        doubleHash.put(new Double(0.4525d), new Double(0.47778296d));
        doubleHash.put(new Double(0.4526d), new Double(0.47787490d));
        doubleHash.put(new Double(0.4527d), new Double(0.47796683d));
        doubleHash.put(new Double(0.4528d), new Double(0.47805875d));
        doubleHash.put(new Double(0.4529d), new Double(0.47815067d));
        doubleHash.put(new Double(0.4530d), new Double(0.47824258d));
        doubleHash.put(new Double(0.4531d), new Double(0.47833448d));
        doubleHash.put(new Double(0.4532d), new Double(0.47842637d));
        doubleHash.put(new Double(0.4533d), new Double(0.47851825d));
        doubleHash.put(new Double(0.4534d), new Double(0.47861013d));
        doubleHash.put(new Double(0.4535d), new Double(0.47870199d));
        doubleHash.put(new Double(0.4536d), new Double(0.47879385d));
        doubleHash.put(new Double(0.4537d), new Double(0.47888570d));
        doubleHash.put(new Double(0.4538d), new Double(0.47897754d));
        doubleHash.put(new Double(0.4539d), new Double(0.47906938d));
        doubleHash.put(new Double(0.4540d), new Double(0.47916120d));
        doubleHash.put(new Double(0.4541d), new Double(0.47925302d));
        doubleHash.put(new Double(0.4542d), new Double(0.47934483d));
        doubleHash.put(new Double(0.4543d), new Double(0.47943663d));
        doubleHash.put(new Double(0.4544d), new Double(0.47952842d));
        doubleHash.put(new Double(0.4545d), new Double(0.47962020d));
        doubleHash.put(new Double(0.4546d), new Double(0.47971197d));
        doubleHash.put(new Double(0.4547d), new Double(0.47980374d));
        doubleHash.put(new Double(0.4548d), new Double(0.47989550d));
        doubleHash.put(new Double(0.4549d), new Double(0.47998725d));
        doubleHash.put(new Double(0.4550d), new Double(0.48007899d));
        doubleHash.put(new Double(0.4551d), new Double(0.48017072d));
        doubleHash.put(new Double(0.4552d), new Double(0.48026245d));
        doubleHash.put(new Double(0.4553d), new Double(0.48035416d));
        doubleHash.put(new Double(0.4554d), new Double(0.48044587d));
        doubleHash.put(new Double(0.4555d), new Double(0.48053757d));
        doubleHash.put(new Double(0.4556d), new Double(0.48062926d));
        doubleHash.put(new Double(0.4557d), new Double(0.48072095d));
        doubleHash.put(new Double(0.4558d), new Double(0.48081262d));
        doubleHash.put(new Double(0.4559d), new Double(0.48090429d));
        doubleHash.put(new Double(0.4560d), new Double(0.48099594d));
        doubleHash.put(new Double(0.4561d), new Double(0.48108759d));
        doubleHash.put(new Double(0.4562d), new Double(0.48117923d));
        doubleHash.put(new Double(0.4563d), new Double(0.48127087d));
        doubleHash.put(new Double(0.4564d), new Double(0.48136249d));
        doubleHash.put(new Double(0.4565d), new Double(0.48145411d));
        doubleHash.put(new Double(0.4566d), new Double(0.48154571d));
        doubleHash.put(new Double(0.4567d), new Double(0.48163731d));
        doubleHash.put(new Double(0.4568d), new Double(0.48172891d));
        doubleHash.put(new Double(0.4569d), new Double(0.48182049d));
        doubleHash.put(new Double(0.4570d), new Double(0.48191206d));
        doubleHash.put(new Double(0.4571d), new Double(0.48200363d));
        doubleHash.put(new Double(0.4572d), new Double(0.48209519d));
        doubleHash.put(new Double(0.4573d), new Double(0.48218673d));
        doubleHash.put(new Double(0.4574d), new Double(0.48227827d));
        doubleHash.put(new Double(0.4575d), new Double(0.48236981d));
        doubleHash.put(new Double(0.4576d), new Double(0.48246133d));
        doubleHash.put(new Double(0.4577d), new Double(0.48255285d));
        doubleHash.put(new Double(0.4578d), new Double(0.48264435d));
        doubleHash.put(new Double(0.4579d), new Double(0.48273585d));
        doubleHash.put(new Double(0.4580d), new Double(0.48282734d));
        doubleHash.put(new Double(0.4581d), new Double(0.48291882d));
        doubleHash.put(new Double(0.4582d), new Double(0.48301030d));
        doubleHash.put(new Double(0.4583d), new Double(0.48310176d));
        doubleHash.put(new Double(0.4584d), new Double(0.48319322d));
        doubleHash.put(new Double(0.4585d), new Double(0.48328467d));
        doubleHash.put(new Double(0.4586d), new Double(0.48337611d));
        doubleHash.put(new Double(0.4587d), new Double(0.48346754d));
        doubleHash.put(new Double(0.4588d), new Double(0.48355896d));
        doubleHash.put(new Double(0.4589d), new Double(0.48365038d));
        doubleHash.put(new Double(0.4590d), new Double(0.48374179d));
        doubleHash.put(new Double(0.4591d), new Double(0.48383318d));
        doubleHash.put(new Double(0.4592d), new Double(0.48392457d));
        doubleHash.put(new Double(0.4593d), new Double(0.48401596d));
        doubleHash.put(new Double(0.4594d), new Double(0.48410733d));
        doubleHash.put(new Double(0.4595d), new Double(0.48419869d));
        doubleHash.put(new Double(0.4596d), new Double(0.48429005d));
        doubleHash.put(new Double(0.4597d), new Double(0.48438140d));
        doubleHash.put(new Double(0.4598d), new Double(0.48447274d));
        doubleHash.put(new Double(0.4599d), new Double(0.48456407d));
        // From 0.4500 to 0.4600 the value rises by 0.00917367, to 0.48465539.
        doubleHash.put(new Double(0.4600d), new Double(0.48465539d));
        doubleHash.put(new Double(0.4601d), new Double(0.48474670d));
        doubleHash.put(new Double(0.4602d), new Double(0.48483801d));
        doubleHash.put(new Double(0.4603d), new Double(0.48492931d));
        doubleHash.put(new Double(0.4604d), new Double(0.48502060d));
        doubleHash.put(new Double(0.4605d), new Double(0.48511188d));
        doubleHash.put(new Double(0.4606d), new Double(0.48520315d));
        doubleHash.put(new Double(0.4607d), new Double(0.48529441d));
        doubleHash.put(new Double(0.4608d), new Double(0.48538567d));
        doubleHash.put(new Double(0.4609d), new Double(0.48547692d));
        doubleHash.put(new Double(0.4610d), new Double(0.48556815d));
        doubleHash.put(new Double(0.4611d), new Double(0.48565938d));
        doubleHash.put(new Double(0.4612d), new Double(0.48575061d));
        doubleHash.put(new Double(0.4613d), new Double(0.48584182d));
        doubleHash.put(new Double(0.4614d), new Double(0.48593302d));
        doubleHash.put(new Double(0.4615d), new Double(0.48602422d));
        doubleHash.put(new Double(0.4616d), new Double(0.48611541d));
        doubleHash.put(new Double(0.4617d), new Double(0.48620659d));
        doubleHash.put(new Double(0.4618d), new Double(0.48629776d));
        doubleHash.put(new Double(0.4619d), new Double(0.48638892d));
        doubleHash.put(new Double(0.4620d), new Double(0.48648008d));
        doubleHash.put(new Double(0.4621d), new Double(0.48657122d));
        doubleHash.put(new Double(0.4622d), new Double(0.48666236d));
        doubleHash.put(new Double(0.4623d), new Double(0.48675349d));
        doubleHash.put(new Double(0.4624d), new Double(0.48684461d));
        doubleHash.put(new Double(0.4625d), new Double(0.48693572d));
        doubleHash.put(new Double(0.4626d), new Double(0.48702683d));
        doubleHash.put(new Double(0.4627d), new Double(0.48711792d));
        doubleHash.put(new Double(0.4628d), new Double(0.48720901d));
        doubleHash.put(new Double(0.4629d), new Double(0.48730009d));
        doubleHash.put(new Double(0.4630d), new Double(0.48739116d));
        doubleHash.put(new Double(0.4631d), new Double(0.48748222d));
        doubleHash.put(new Double(0.4632d), new Double(0.48757327d));
        doubleHash.put(new Double(0.4633d), new Double(0.48766432d));
        doubleHash.put(new Double(0.4634d), new Double(0.48775535d));
        doubleHash.put(new Double(0.4635d), new Double(0.48784638d));
        doubleHash.put(new Double(0.4636d), new Double(0.48793740d));
        doubleHash.put(new Double(0.4637d), new Double(0.48802841d));
        doubleHash.put(new Double(0.4638d), new Double(0.48811941d));
        doubleHash.put(new Double(0.4639d), new Double(0.48821041d));
        doubleHash.put(new Double(0.4640d), new Double(0.48830139d));
        doubleHash.put(new Double(0.4641d), new Double(0.48839237d));
        doubleHash.put(new Double(0.4642d), new Double(0.48848334d));
        doubleHash.put(new Double(0.4643d), new Double(0.48857430d));
        doubleHash.put(new Double(0.4644d), new Double(0.48866525d));
        doubleHash.put(new Double(0.4645d), new Double(0.48875620d));
        doubleHash.put(new Double(0.4646d), new Double(0.48884713d));
        doubleHash.put(new Double(0.4647d), new Double(0.48893806d));
        doubleHash.put(new Double(0.4648d), new Double(0.48902898d));
        doubleHash.put(new Double(0.4649d), new Double(0.48911989d));
        doubleHash.put(new Double(0.4650d), new Double(0.48921079d));
        doubleHash.put(new Double(0.4651d), new Double(0.48930168d));
        doubleHash.put(new Double(0.4652d), new Double(0.48939256d));
        doubleHash.put(new Double(0.4653d), new Double(0.48948344d));
        doubleHash.put(new Double(0.4654d), new Double(0.48957431d));
        doubleHash.put(new Double(0.4655d), new Double(0.48966517d));
        doubleHash.put(new Double(0.4656d), new Double(0.48975602d));
        doubleHash.put(new Double(0.4657d), new Double(0.48984686d));
        doubleHash.put(new Double(0.4658d), new Double(0.48993769d));
        doubleHash.put(new Double(0.4659d), new Double(0.49002852d));
        doubleHash.put(new Double(0.4660d), new Double(0.49011933d));
        doubleHash.put(new Double(0.4661d), new Double(0.49021014d));
        doubleHash.put(new Double(0.4662d), new Double(0.49030094d));
        doubleHash.put(new Double(0.4663d), new Double(0.49039173d));
        doubleHash.put(new Double(0.4664d), new Double(0.49048252d));
        doubleHash.put(new Double(0.4665d), new Double(0.49057329d));
        doubleHash.put(new Double(0.4666d), new Double(0.49066406d));
        doubleHash.put(new Double(0.4667d), new Double(0.49075481d));
        doubleHash.put(new Double(0.4668d), new Double(0.49084556d));
        doubleHash.put(new Double(0.4669d), new Double(0.49093630d));
        doubleHash.put(new Double(0.4670d), new Double(0.49102704d));
        doubleHash.put(new Double(0.4671d), new Double(0.49111776d));
        doubleHash.put(new Double(0.4672d), new Double(0.49120847d));
        doubleHash.put(new Double(0.4673d), new Double(0.49129918d));
        doubleHash.put(new Double(0.4674d), new Double(0.49138988d));
        doubleHash.put(new Double(0.4675d), new Double(0.49148057d));
        doubleHash.put(new Double(0.4676d), new Double(0.49157125d));
        doubleHash.put(new Double(0.4677d), new Double(0.49166192d));
        doubleHash.put(new Double(0.4678d), new Double(0.49175259d));
        doubleHash.put(new Double(0.4679d), new Double(0.49184324d));
        doubleHash.put(new Double(0.4680d), new Double(0.49193389d));
        doubleHash.put(new Double(0.4681d), new Double(0.49202453d));
        doubleHash.put(new Double(0.4682d), new Double(0.49211516d));
        doubleHash.put(new Double(0.4683d), new Double(0.49220578d));
        doubleHash.put(new Double(0.4684d), new Double(0.49229639d));
        doubleHash.put(new Double(0.4685d), new Double(0.49238700d));
        doubleHash.put(new Double(0.4686d), new Double(0.49247759d));
        doubleHash.put(new Double(0.4687d), new Double(0.49256818d));
        doubleHash.put(new Double(0.4688d), new Double(0.49265876d));
        doubleHash.put(new Double(0.4689d), new Double(0.49274933d));
        doubleHash.put(new Double(0.4690d), new Double(0.49283989d));
        doubleHash.put(new Double(0.4691d), new Double(0.49293045d));
        doubleHash.put(new Double(0.4692d), new Double(0.49302099d));
        doubleHash.put(new Double(0.4693d), new Double(0.49311153d));
        doubleHash.put(new Double(0.4694d), new Double(0.49320206d));
        doubleHash.put(new Double(0.4695d), new Double(0.49329258d));
        doubleHash.put(new Double(0.4696d), new Double(0.49338309d));
        doubleHash.put(new Double(0.4697d), new Double(0.49347359d));
        doubleHash.put(new Double(0.4698d), new Double(0.49356409d));
        doubleHash.put(new Double(0.4699d), new Double(0.49365457d));
        // From 0.4600 to 0.4700 the value rises by 0.00908966, to 0.49374505.
        doubleHash.put(new Double(0.4700d), new Double(0.49374505d));
        doubleHash.put(new Double(0.4701d), new Double(0.49383552d));
        doubleHash.put(new Double(0.4702d), new Double(0.49392598d));
        doubleHash.put(new Double(0.4703d), new Double(0.49401643d));
        doubleHash.put(new Double(0.4704d), new Double(0.49410688d));
        doubleHash.put(new Double(0.4705d), new Double(0.49419731d));
        doubleHash.put(new Double(0.4706d), new Double(0.49428774d));
        doubleHash.put(new Double(0.4707d), new Double(0.49437815d));
        doubleHash.put(new Double(0.4708d), new Double(0.49446856d));
        doubleHash.put(new Double(0.4709d), new Double(0.49455896d));
        doubleHash.put(new Double(0.4710d), new Double(0.49464936d));
        doubleHash.put(new Double(0.4711d), new Double(0.49473974d));
        doubleHash.put(new Double(0.4712d), new Double(0.49483012d));
        doubleHash.put(new Double(0.4713d), new Double(0.49492048d));
        doubleHash.put(new Double(0.4714d), new Double(0.49501084d));
        doubleHash.put(new Double(0.4715d), new Double(0.49510119d));
        doubleHash.put(new Double(0.4716d), new Double(0.49519153d));
        doubleHash.put(new Double(0.4717d), new Double(0.49528186d));
        doubleHash.put(new Double(0.4718d), new Double(0.49537219d));
        doubleHash.put(new Double(0.4719d), new Double(0.49546250d));
        doubleHash.put(new Double(0.4720d), new Double(0.49555281d));
        doubleHash.put(new Double(0.4721d), new Double(0.49564311d));
        doubleHash.put(new Double(0.4722d), new Double(0.49573340d));
        doubleHash.put(new Double(0.4723d), new Double(0.49582368d));
        doubleHash.put(new Double(0.4724d), new Double(0.49591395d));
        doubleHash.put(new Double(0.4725d), new Double(0.49600422d));
        doubleHash.put(new Double(0.4726d), new Double(0.49609447d));
        doubleHash.put(new Double(0.4727d), new Double(0.49618472d));
        doubleHash.put(new Double(0.4728d), new Double(0.49627496d));
        doubleHash.put(new Double(0.4729d), new Double(0.49636519d));
        doubleHash.put(new Double(0.4730d), new Double(0.49645541d));
        doubleHash.put(new Double(0.4731d), new Double(0.49654563d));
        doubleHash.put(new Double(0.4732d), new Double(0.49663583d));
        doubleHash.put(new Double(0.4733d), new Double(0.49672603d));
        doubleHash.put(new Double(0.4734d), new Double(0.49681621d));
        doubleHash.put(new Double(0.4735d), new Double(0.49690639d));
        doubleHash.put(new Double(0.4736d), new Double(0.49699656d));
        doubleHash.put(new Double(0.4737d), new Double(0.49708673d));
        doubleHash.put(new Double(0.4738d), new Double(0.49717688d));
        doubleHash.put(new Double(0.4739d), new Double(0.49726702d));
        doubleHash.put(new Double(0.4740d), new Double(0.49735716d));
        doubleHash.put(new Double(0.4741d), new Double(0.49744729d));
        doubleHash.put(new Double(0.4742d), new Double(0.49753741d));
        doubleHash.put(new Double(0.4743d), new Double(0.49762752d));
        doubleHash.put(new Double(0.4744d), new Double(0.49771762d));
        doubleHash.put(new Double(0.4745d), new Double(0.49780771d));
        doubleHash.put(new Double(0.4746d), new Double(0.49789780d));
        doubleHash.put(new Double(0.4747d), new Double(0.49798788d));
        doubleHash.put(new Double(0.4748d), new Double(0.49807794d));
        doubleHash.put(new Double(0.4749d), new Double(0.49816800d));
        doubleHash.put(new Double(0.4750d), new Double(0.49825805d));
        doubleHash.put(new Double(0.4751d), new Double(0.49834810d));
        doubleHash.put(new Double(0.4752d), new Double(0.49843813d));
        doubleHash.put(new Double(0.4753d), new Double(0.49852816d));
        doubleHash.put(new Double(0.4754d), new Double(0.49861817d));
        doubleHash.put(new Double(0.4755d), new Double(0.49870818d));
        doubleHash.put(new Double(0.4756d), new Double(0.49879818d));
        doubleHash.put(new Double(0.4757d), new Double(0.49888817d));
        doubleHash.put(new Double(0.4758d), new Double(0.49897815d));
        doubleHash.put(new Double(0.4759d), new Double(0.49906813d));
        doubleHash.put(new Double(0.4760d), new Double(0.49915809d));
        doubleHash.put(new Double(0.4761d), new Double(0.49924805d));
        doubleHash.put(new Double(0.4762d), new Double(0.49933800d));
        doubleHash.put(new Double(0.4763d), new Double(0.49942794d));
        doubleHash.put(new Double(0.4764d), new Double(0.49951787d));
        doubleHash.put(new Double(0.4765d), new Double(0.49960779d));
        doubleHash.put(new Double(0.4766d), new Double(0.49969770d));
        doubleHash.put(new Double(0.4767d), new Double(0.49978761d));
        doubleHash.put(new Double(0.4768d), new Double(0.49987751d));
        // The value first passes 0.5 between this key and the next one: 0.4769 maps to 0.49996739
        // and 0.4770 maps to 0.50005727. A search for the smallest key whose value reaches 0.5
        // therefore stops at 0.4770.
        doubleHash.put(new Double(0.4769d), new Double(0.49996739d));
        doubleHash.put(new Double(0.4770d), new Double(0.50005727d));
        doubleHash.put(new Double(0.4771d), new Double(0.50014714d));
        doubleHash.put(new Double(0.4772d), new Double(0.50023701d));
        doubleHash.put(new Double(0.4773d), new Double(0.50032686d));
        doubleHash.put(new Double(0.4774d), new Double(0.50041671d));
        doubleHash.put(new Double(0.4775d), new Double(0.50050654d));
        doubleHash.put(new Double(0.4776d), new Double(0.50059637d));
        doubleHash.put(new Double(0.4777d), new Double(0.50068619d));
        doubleHash.put(new Double(0.4778d), new Double(0.50077600d));
        doubleHash.put(new Double(0.4779d), new Double(0.50086580d));
        doubleHash.put(new Double(0.4780d), new Double(0.50095560d));
        doubleHash.put(new Double(0.4781d), new Double(0.50104538d));
        doubleHash.put(new Double(0.4782d), new Double(0.50113516d));
        doubleHash.put(new Double(0.4783d), new Double(0.50122493d));
        doubleHash.put(new Double(0.4784d), new Double(0.50131469d));
        doubleHash.put(new Double(0.4785d), new Double(0.50140444d));
        doubleHash.put(new Double(0.4786d), new Double(0.50149418d));
        doubleHash.put(new Double(0.4787d), new Double(0.50158391d));
        doubleHash.put(new Double(0.4788d), new Double(0.50167364d));
        doubleHash.put(new Double(0.4789d), new Double(0.50176336d));
        doubleHash.put(new Double(0.4790d), new Double(0.50185306d));
        doubleHash.put(new Double(0.4791d), new Double(0.50194276d));
        doubleHash.put(new Double(0.4792d), new Double(0.50203245d));
        doubleHash.put(new Double(0.4793d), new Double(0.50212214d));
        doubleHash.put(new Double(0.4794d), new Double(0.50221181d));
        doubleHash.put(new Double(0.4795d), new Double(0.50230147d));
        doubleHash.put(new Double(0.4796d), new Double(0.50239113d));
        doubleHash.put(new Double(0.4797d), new Double(0.50248078d));
        doubleHash.put(new Double(0.4798d), new Double(0.50257042d));
        doubleHash.put(new Double(0.4799d), new Double(0.50266005d));
        // From 0.4700 to 0.4800 the value rises by 0.00900462, to 0.50274967.
        doubleHash.put(new Double(0.4800d), new Double(0.50274967d));
        doubleHash.put(new Double(0.4801d), new Double(0.50283928d));
        doubleHash.put(new Double(0.4802d), new Double(0.50292889d));
        doubleHash.put(new Double(0.4803d), new Double(0.50301848d));
        doubleHash.put(new Double(0.4804d), new Double(0.50310807d));
        doubleHash.put(new Double(0.4805d), new Double(0.50319765d));
        doubleHash.put(new Double(0.4806d), new Double(0.50328722d));
        doubleHash.put(new Double(0.4807d), new Double(0.50337678d));
        doubleHash.put(new Double(0.4808d), new Double(0.50346634d));
        doubleHash.put(new Double(0.4809d), new Double(0.50355588d));
        doubleHash.put(new Double(0.4810d), new Double(0.50364542d));
        doubleHash.put(new Double(0.4811d), new Double(0.50373494d));
        doubleHash.put(new Double(0.4812d), new Double(0.50382446d));
        doubleHash.put(new Double(0.4813d), new Double(0.50391397d));
        doubleHash.put(new Double(0.4814d), new Double(0.50400347d));
        doubleHash.put(new Double(0.4815d), new Double(0.50409297d));
        doubleHash.put(new Double(0.4816d), new Double(0.50418245d));
        doubleHash.put(new Double(0.4817d), new Double(0.50427193d));
        doubleHash.put(new Double(0.4818d), new Double(0.50436139d));
        doubleHash.put(new Double(0.4819d), new Double(0.50445085d));
        doubleHash.put(new Double(0.4820d), new Double(0.50454030d));
        doubleHash.put(new Double(0.4821d), new Double(0.50462974d));
        doubleHash.put(new Double(0.4822d), new Double(0.50471918d));
        doubleHash.put(new Double(0.4823d), new Double(0.50480860d));
        doubleHash.put(new Double(0.4824d), new Double(0.50489801d));
        doubleHash.put(new Double(0.4825d), new Double(0.50498742d));
        doubleHash.put(new Double(0.4826d), new Double(0.50507682d));
        doubleHash.put(new Double(0.4827d), new Double(0.50516621d));
        doubleHash.put(new Double(0.4828d), new Double(0.50525559d));
        doubleHash.put(new Double(0.4829d), new Double(0.50534496d));
        doubleHash.put(new Double(0.4830d), new Double(0.50543432d));
        doubleHash.put(new Double(0.4831d), new Double(0.50552368d));
        doubleHash.put(new Double(0.4832d), new Double(0.50561303d));
        doubleHash.put(new Double(0.4833d), new Double(0.50570236d));
        doubleHash.put(new Double(0.4834d), new Double(0.50579169d));
        doubleHash.put(new Double(0.4835d), new Double(0.50588101d));
        doubleHash.put(new Double(0.4836d), new Double(0.50597032d));
        doubleHash.put(new Double(0.4837d), new Double(0.50605963d));
        doubleHash.put(new Double(0.4838d), new Double(0.50614892d));
        doubleHash.put(new Double(0.4839d), new Double(0.50623821d));
        doubleHash.put(new Double(0.4840d), new Double(0.50632748d));
        doubleHash.put(new Double(0.4841d), new Double(0.50641675d));
        doubleHash.put(new Double(0.4842d), new Double(0.50650601d));
        doubleHash.put(new Double(0.4843d), new Double(0.50659526d));
        doubleHash.put(new Double(0.4844d), new Double(0.50668451d));
        doubleHash.put(new Double(0.4845d), new Double(0.50677374d));
        doubleHash.put(new Double(0.4846d), new Double(0.50686297d));
        doubleHash.put(new Double(0.4847d), new Double(0.50695218d));
        doubleHash.put(new Double(0.4848d), new Double(0.50704139d));
        doubleHash.put(new Double(0.4849d), new Double(0.50713059d));
        doubleHash.put(new Double(0.4850d), new Double(0.50721978d));
        doubleHash.put(new Double(0.4851d), new Double(0.50730896d));
        doubleHash.put(new Double(0.4852d), new Double(0.50739813d));
        doubleHash.put(new Double(0.4853d), new Double(0.50748730d));
        doubleHash.put(new Double(0.4854d), new Double(0.50757646d));
        doubleHash.put(new Double(0.4855d), new Double(0.50766560d));
        doubleHash.put(new Double(0.4856d), new Double(0.50775474d));
        doubleHash.put(new Double(0.4857d), new Double(0.50784387d));
        doubleHash.put(new Double(0.4858d), new Double(0.50793299d));
        doubleHash.put(new Double(0.4859d), new Double(0.50802211d));
        doubleHash.put(new Double(0.4860d), new Double(0.50811121d));
        doubleHash.put(new Double(0.4861d), new Double(0.50820031d));
        doubleHash.put(new Double(0.4862d), new Double(0.50828939d));
        doubleHash.put(new Double(0.4863d), new Double(0.50837847d));
        doubleHash.put(new Double(0.4864d), new Double(0.50846754d));
        doubleHash.put(new Double(0.4865d), new Double(0.50855660d));
        doubleHash.put(new Double(0.4866d), new Double(0.50864565d));
        doubleHash.put(new Double(0.4867d), new Double(0.50873470d));
        doubleHash.put(new Double(0.4868d), new Double(0.50882373d));
        doubleHash.put(new Double(0.4869d), new Double(0.50891276d));
        doubleHash.put(new Double(0.4870d), new Double(0.50900177d));
        doubleHash.put(new Double(0.4871d), new Double(0.50909078d));
        doubleHash.put(new Double(0.4872d), new Double(0.50917978d));
        doubleHash.put(new Double(0.4873d), new Double(0.50926877d));
        doubleHash.put(new Double(0.4874d), new Double(0.50935776d));
        doubleHash.put(new Double(0.4875d), new Double(0.50944673d));
        doubleHash.put(new Double(0.4876d), new Double(0.50953570d));
        doubleHash.put(new Double(0.4877d), new Double(0.50962465d));
        doubleHash.put(new Double(0.4878d), new Double(0.50971360d));
        doubleHash.put(new Double(0.4879d), new Double(0.50980254d));
        doubleHash.put(new Double(0.4880d), new Double(0.50989147d));
        doubleHash.put(new Double(0.4881d), new Double(0.50998039d));
        doubleHash.put(new Double(0.4882d), new Double(0.51006931d));
        doubleHash.put(new Double(0.4883d), new Double(0.51015821d));
        doubleHash.put(new Double(0.4884d), new Double(0.51024711d));
        doubleHash.put(new Double(0.4885d), new Double(0.51033599d));
        doubleHash.put(new Double(0.4886d), new Double(0.51042487d));
        doubleHash.put(new Double(0.4887d), new Double(0.51051374d));
        doubleHash.put(new Double(0.4888d), new Double(0.51060260d));
        doubleHash.put(new Double(0.4889d), new Double(0.51069146d));
        doubleHash.put(new Double(0.4890d), new Double(0.51078030d));
        doubleHash.put(new Double(0.4891d), new Double(0.51086914d));
        doubleHash.put(new Double(0.4892d), new Double(0.51095796d));
        doubleHash.put(new Double(0.4893d), new Double(0.51104678d));
        doubleHash.put(new Double(0.4894d), new Double(0.51113559d));
        doubleHash.put(new Double(0.4895d), new Double(0.51122439d));
        doubleHash.put(new Double(0.4896d), new Double(0.51131318d));
        doubleHash.put(new Double(0.4897d), new Double(0.51140196d));
        doubleHash.put(new Double(0.4898d), new Double(0.51149074d));
        doubleHash.put(new Double(0.4899d), new Double(0.51157950d));
        // From 0.4800 to 0.4900 the value rises by 0.00891859, to 0.51166826.
        doubleHash.put(new Double(0.4900d), new Double(0.51166826d));
        doubleHash.put(new Double(0.4901d), new Double(0.51175701d));
        doubleHash.put(new Double(0.4902d), new Double(0.51184575d));
        doubleHash.put(new Double(0.4903d), new Double(0.51193448d));
        doubleHash.put(new Double(0.4904d), new Double(0.51202320d));
        doubleHash.put(new Double(0.4905d), new Double(0.51211192d));
        doubleHash.put(new Double(0.4906d), new Double(0.51220062d));
        doubleHash.put(new Double(0.4907d), new Double(0.51228932d));
        doubleHash.put(new Double(0.4908d), new Double(0.51237800d));
        doubleHash.put(new Double(0.4909d), new Double(0.51246668d));
        doubleHash.put(new Double(0.4910d), new Double(0.51255535d));
        doubleHash.put(new Double(0.4911d), new Double(0.51264401d));
        doubleHash.put(new Double(0.4912d), new Double(0.51273267d));
        doubleHash.put(new Double(0.4913d), new Double(0.51282131d));
        doubleHash.put(new Double(0.4914d), new Double(0.51290994d));
        doubleHash.put(new Double(0.4915d), new Double(0.51299857d));
        doubleHash.put(new Double(0.4916d), new Double(0.51308719d));
        doubleHash.put(new Double(0.4917d), new Double(0.51317580d));
        doubleHash.put(new Double(0.4918d), new Double(0.51326440d));
        doubleHash.put(new Double(0.4919d), new Double(0.51335299d));
        doubleHash.put(new Double(0.4920d), new Double(0.51344157d));
        doubleHash.put(new Double(0.4921d), new Double(0.51353015d));
        doubleHash.put(new Double(0.4922d), new Double(0.51361871d));
        doubleHash.put(new Double(0.4923d), new Double(0.51370727d));
        doubleHash.put(new Double(0.4924d), new Double(0.51379582d));
        doubleHash.put(new Double(0.4925d), new Double(0.51388436d));
        doubleHash.put(new Double(0.4926d), new Double(0.51397289d));
        doubleHash.put(new Double(0.4927d), new Double(0.51406141d));
        doubleHash.put(new Double(0.4928d), new Double(0.51414992d));
        doubleHash.put(new Double(0.4929d), new Double(0.51423842d));
        doubleHash.put(new Double(0.4930d), new Double(0.51432692d));
        doubleHash.put(new Double(0.4931d), new Double(0.51441541d));
        doubleHash.put(new Double(0.4932d), new Double(0.51450389d));
        doubleHash.put(new Double(0.4933d), new Double(0.51459235d));
        doubleHash.put(new Double(0.4934d), new Double(0.51468082d));
        doubleHash.put(new Double(0.4935d), new Double(0.51476927d));
        doubleHash.put(new Double(0.4936d), new Double(0.51485771d));
        doubleHash.put(new Double(0.4937d), new Double(0.51494615d));
        doubleHash.put(new Double(0.4938d), new Double(0.51503457d));
        doubleHash.put(new Double(0.4939d), new Double(0.51512299d));
        doubleHash.put(new Double(0.4940d), new Double(0.51521140d));
        doubleHash.put(new Double(0.4941d), new Double(0.51529980d));
        doubleHash.put(new Double(0.4942d), new Double(0.51538819d));
        doubleHash.put(new Double(0.4943d), new Double(0.51547657d));
        doubleHash.put(new Double(0.4944d), new Double(0.51556494d));
        doubleHash.put(new Double(0.4945d), new Double(0.51565331d));
        doubleHash.put(new Double(0.4946d), new Double(0.51574166d));
        doubleHash.put(new Double(0.4947d), new Double(0.51583001d));
        doubleHash.put(new Double(0.4948d), new Double(0.51591835d));
        doubleHash.put(new Double(0.4949d), new Double(0.51600668d));
        doubleHash.put(new Double(0.4950d), new Double(0.51609500d));
        doubleHash.put(new Double(0.4951d), new Double(0.51618331d));
        doubleHash.put(new Double(0.4952d), new Double(0.51627161d));
        doubleHash.put(new Double(0.4953d), new Double(0.51635991d));
        doubleHash.put(new Double(0.4954d), new Double(0.51644819d));
        doubleHash.put(new Double(0.4955d), new Double(0.51653647d));
        doubleHash.put(new Double(0.4956d), new Double(0.51662474d));
        doubleHash.put(new Double(0.4957d), new Double(0.51671300d));
        doubleHash.put(new Double(0.4958d), new Double(0.51680125d));
        doubleHash.put(new Double(0.4959d), new Double(0.51688949d));
        doubleHash.put(new Double(0.4960d), new Double(0.51697773d));
        doubleHash.put(new Double(0.4961d), new Double(0.51706595d));
        doubleHash.put(new Double(0.4962d), new Double(0.51715417d));
        doubleHash.put(new Double(0.4963d), new Double(0.51724237d));
        doubleHash.put(new Double(0.4964d), new Double(0.51733057d));
        doubleHash.put(new Double(0.4965d), new Double(0.51741876d));
        doubleHash.put(new Double(0.4966d), new Double(0.51750694d));
        doubleHash.put(new Double(0.4967d), new Double(0.51759512d));
        doubleHash.put(new Double(0.4968d), new Double(0.51768328d));
        doubleHash.put(new Double(0.4969d), new Double(0.51777143d));
        doubleHash.put(new Double(0.4970d), new Double(0.51785958d));
        doubleHash.put(new Double(0.4971d), new Double(0.51794772d));
        doubleHash.put(new Double(0.4972d), new Double(0.51803584d));
        doubleHash.put(new Double(0.4973d), new Double(0.51812396d));
        doubleHash.put(new Double(0.4974d), new Double(0.51821208d));
        doubleHash.put(new Double(0.4975d), new Double(0.51830018d));
        doubleHash.put(new Double(0.4976d), new Double(0.51838827d));
        doubleHash.put(new Double(0.4977d), new Double(0.51847636d));
        doubleHash.put(new Double(0.4978d), new Double(0.51856443d));
        doubleHash.put(new Double(0.4979d), new Double(0.51865250d));
        doubleHash.put(new Double(0.4980d), new Double(0.51874056d));
        doubleHash.put(new Double(0.4981d), new Double(0.51882861d));
        doubleHash.put(new Double(0.4982d), new Double(0.51891665d));
        doubleHash.put(new Double(0.4983d), new Double(0.51900468d));
        doubleHash.put(new Double(0.4984d), new Double(0.51909270d));
        doubleHash.put(new Double(0.4985d), new Double(0.51918072d));
        doubleHash.put(new Double(0.4986d), new Double(0.51926872d));
        doubleHash.put(new Double(0.4987d), new Double(0.51935672d));
        doubleHash.put(new Double(0.4988d), new Double(0.51944471d));
        doubleHash.put(new Double(0.4989d), new Double(0.51953269d));
        doubleHash.put(new Double(0.4990d), new Double(0.51962066d));
        doubleHash.put(new Double(0.4991d), new Double(0.51970862d));
        doubleHash.put(new Double(0.4992d), new Double(0.51979657d));
        doubleHash.put(new Double(0.4993d), new Double(0.51988451d));
        doubleHash.put(new Double(0.4994d), new Double(0.51997245d));
        doubleHash.put(new Double(0.4995d), new Double(0.52006038d));
        doubleHash.put(new Double(0.4996d), new Double(0.52014829d));
        doubleHash.put(new Double(0.4997d), new Double(0.52023620d));
        doubleHash.put(new Double(0.4998d), new Double(0.52032410d));
        doubleHash.put(new Double(0.4999d), new Double(0.52041200d));
        // From 0.4900 to 0.5000 the value rises by 0.00883162, to 0.52049988. Key 0.5000 maps to a
        // value 0.02049988 above it.
        doubleHash.put(new Double(0.5000d), new Double(0.52049988d));
        doubleHash.put(new Double(0.5001d), new Double(0.52058775d));
        doubleHash.put(new Double(0.5002d), new Double(0.52067562d));
        doubleHash.put(new Double(0.5003d), new Double(0.52076347d));
        doubleHash.put(new Double(0.5004d), new Double(0.52085132d));
        doubleHash.put(new Double(0.5005d), new Double(0.52093916d));
        doubleHash.put(new Double(0.5006d), new Double(0.52102699d));
        doubleHash.put(new Double(0.5007d), new Double(0.52111481d));
        doubleHash.put(new Double(0.5008d), new Double(0.52120262d));
        doubleHash.put(new Double(0.5009d), new Double(0.52129043d));
        doubleHash.put(new Double(0.5010d), new Double(0.52137822d));
        doubleHash.put(new Double(0.5011d), new Double(0.52146601d));
        doubleHash.put(new Double(0.5012d), new Double(0.52155378d));
        doubleHash.put(new Double(0.5013d), new Double(0.52164155d));
        doubleHash.put(new Double(0.5014d), new Double(0.52172931d));
        doubleHash.put(new Double(0.5015d), new Double(0.52181706d));
        doubleHash.put(new Double(0.5016d), new Double(0.52190480d));
        doubleHash.put(new Double(0.5017d), new Double(0.52199254d));
        doubleHash.put(new Double(0.5018d), new Double(0.52208026d));
        doubleHash.put(new Double(0.5019d), new Double(0.52216798d));
        doubleHash.put(new Double(0.5020d), new Double(0.52225568d));
        doubleHash.put(new Double(0.5021d), new Double(0.52234338d));
        doubleHash.put(new Double(0.5022d), new Double(0.52243107d));
        doubleHash.put(new Double(0.5023d), new Double(0.52251875d));
        doubleHash.put(new Double(0.5024d), new Double(0.52260642d));
        doubleHash.put(new Double(0.5025d), new Double(0.52269409d));
        doubleHash.put(new Double(0.5026d), new Double(0.52278174d));
        doubleHash.put(new Double(0.5027d), new Double(0.52286938d));
        doubleHash.put(new Double(0.5028d), new Double(0.52295702d));
        doubleHash.put(new Double(0.5029d), new Double(0.52304465d));
        doubleHash.put(new Double(0.5030d), new Double(0.52313227d));
        doubleHash.put(new Double(0.5031d), new Double(0.52321988d));
        doubleHash.put(new Double(0.5032d), new Double(0.52330748d));
        doubleHash.put(new Double(0.5033d), new Double(0.52339507d));
        doubleHash.put(new Double(0.5034d), new Double(0.52348265d));
        doubleHash.put(new Double(0.5035d), new Double(0.52357023d));
        doubleHash.put(new Double(0.5036d), new Double(0.52365779d));
        doubleHash.put(new Double(0.5037d), new Double(0.52374535d));
        doubleHash.put(new Double(0.5038d), new Double(0.52383290d));
        doubleHash.put(new Double(0.5039d), new Double(0.52392044d));
        doubleHash.put(new Double(0.5040d), new Double(0.52400797d));
        doubleHash.put(new Double(0.5041d), new Double(0.52409549d));
        doubleHash.put(new Double(0.5042d), new Double(0.52418300d));
        doubleHash.put(new Double(0.5043d), new Double(0.52427051d));
        doubleHash.put(new Double(0.5044d), new Double(0.52435800d));
        doubleHash.put(new Double(0.5045d), new Double(0.52444549d));
        doubleHash.put(new Double(0.5046d), new Double(0.52453297d));
        doubleHash.put(new Double(0.5047d), new Double(0.52462043d));
        doubleHash.put(new Double(0.5048d), new Double(0.52470789d));
        doubleHash.put(new Double(0.5049d), new Double(0.52479535d));
        doubleHash.put(new Double(0.5050d), new Double(0.52488279d));
        doubleHash.put(new Double(0.5051d), new Double(0.52497022d));
        doubleHash.put(new Double(0.5052d), new Double(0.52505765d));
        doubleHash.put(new Double(0.5053d), new Double(0.52514506d));
        doubleHash.put(new Double(0.5054d), new Double(0.52523247d));
        doubleHash.put(new Double(0.5055d), new Double(0.52531987d));
        doubleHash.put(new Double(0.5056d), new Double(0.52540726d));
        doubleHash.put(new Double(0.5057d), new Double(0.52549464d));
        doubleHash.put(new Double(0.5058d), new Double(0.52558201d));
        doubleHash.put(new Double(0.5059d), new Double(0.52566937d));
        doubleHash.put(new Double(0.5060d), new Double(0.52575672d));
        doubleHash.put(new Double(0.5061d), new Double(0.52584407d));
        doubleHash.put(new Double(0.5062d), new Double(0.52593140d));
        doubleHash.put(new Double(0.5063d), new Double(0.52601873d));
        doubleHash.put(new Double(0.5064d), new Double(0.52610605d));
        doubleHash.put(new Double(0.5065d), new Double(0.52619336d));
        doubleHash.put(new Double(0.5066d), new Double(0.52628066d));
        doubleHash.put(new Double(0.5067d), new Double(0.52636795d));
        doubleHash.put(new Double(0.5068d), new Double(0.52645524d));
        doubleHash.put(new Double(0.5069d), new Double(0.52654251d));
        doubleHash.put(new Double(0.5070d), new Double(0.52662978d));
        doubleHash.put(new Double(0.5071d), new Double(0.52671703d));
        doubleHash.put(new Double(0.5072d), new Double(0.52680428d));
        doubleHash.put(new Double(0.5073d), new Double(0.52689152d));
        doubleHash.put(new Double(0.5074d), new Double(0.52697875d));
        doubleHash.put(new Double(0.5075d), new Double(0.52706597d));
        doubleHash.put(new Double(0.5076d), new Double(0.52715318d));
        doubleHash.put(new Double(0.5077d), new Double(0.52724039d));
        doubleHash.put(new Double(0.5078d), new Double(0.52732758d));
        doubleHash.put(new Double(0.5079d), new Double(0.52741477d));
        doubleHash.put(new Double(0.5080d), new Double(0.52750194d));
        doubleHash.put(new Double(0.5081d), new Double(0.52758911d));
        doubleHash.put(new Double(0.5082d), new Double(0.52767627d));
        doubleHash.put(new Double(0.5083d), new Double(0.52776342d));
        doubleHash.put(new Double(0.5084d), new Double(0.52785056d));
        doubleHash.put(new Double(0.5085d), new Double(0.52793769d));
        doubleHash.put(new Double(0.5086d), new Double(0.52802482d));
        doubleHash.put(new Double(0.5087d), new Double(0.52811193d));
        doubleHash.put(new Double(0.5088d), new Double(0.52819904d));
        doubleHash.put(new Double(0.5089d), new Double(0.52828614d));
        doubleHash.put(new Double(0.5090d), new Double(0.52837322d));
        doubleHash.put(new Double(0.5091d), new Double(0.52846030d));
        doubleHash.put(new Double(0.5092d), new Double(0.52854737d));
        doubleHash.put(new Double(0.5093d), new Double(0.52863444d));
        doubleHash.put(new Double(0.5094d), new Double(0.52872149d));
        doubleHash.put(new Double(0.5095d), new Double(0.52880853d));
        doubleHash.put(new Double(0.5096d), new Double(0.52889557d));
        doubleHash.put(new Double(0.5097d), new Double(0.52898259d));
        doubleHash.put(new Double(0.5098d), new Double(0.52906961d));
        doubleHash.put(new Double(0.5099d), new Double(0.52915662d));
        // From 0.5000 to 0.5100 the value rises by 0.00874374, to 0.52924362.
        doubleHash.put(new Double(0.5100d), new Double(0.52924362d));
        doubleHash.put(new Double(0.5101d), new Double(0.52933061d));
        doubleHash.put(new Double(0.5102d), new Double(0.52941759d));
        doubleHash.put(new Double(0.5103d), new Double(0.52950457d));
        doubleHash.put(new Double(0.5104d), new Double(0.52959153d));
        doubleHash.put(new Double(0.5105d), new Double(0.52967848d));
        doubleHash.put(new Double(0.5106d), new Double(0.52976543d));
        doubleHash.put(new Double(0.5107d), new Double(0.52985237d));
        doubleHash.put(new Double(0.5108d), new Double(0.52993930d));
        doubleHash.put(new Double(0.5109d), new Double(0.53002622d));
        doubleHash.put(new Double(0.5110d), new Double(0.53011313d));
        doubleHash.put(new Double(0.5111d), new Double(0.53020003d));
        doubleHash.put(new Double(0.5112d), new Double(0.53028692d));
        doubleHash.put(new Double(0.5113d), new Double(0.53037381d));
        doubleHash.put(new Double(0.5114d), new Double(0.53046068d));
        doubleHash.put(new Double(0.5115d), new Double(0.53054755d));
        doubleHash.put(new Double(0.5116d), new Double(0.53063441d));
        doubleHash.put(new Double(0.5117d), new Double(0.53072125d));
        doubleHash.put(new Double(0.5118d), new Double(0.53080809d));
        doubleHash.put(new Double(0.5119d), new Double(0.53089493d));
        doubleHash.put(new Double(0.5120d), new Double(0.53098175d));
        doubleHash.put(new Double(0.5121d), new Double(0.53106856d));
        doubleHash.put(new Double(0.5122d), new Double(0.53115536d));
        doubleHash.put(new Double(0.5123d), new Double(0.53124216d));
        doubleHash.put(new Double(0.5124d), new Double(0.53132895d));
        doubleHash.put(new Double(0.5125d), new Double(0.53141572d));
        doubleHash.put(new Double(0.5126d), new Double(0.53150249d));
        doubleHash.put(new Double(0.5127d), new Double(0.53158925d));
        doubleHash.put(new Double(0.5128d), new Double(0.53167600d));
        doubleHash.put(new Double(0.5129d), new Double(0.53176274d));
        doubleHash.put(new Double(0.5130d), new Double(0.53184948d));
        doubleHash.put(new Double(0.5131d), new Double(0.53193620d));
        doubleHash.put(new Double(0.5132d), new Double(0.53202292d));
        doubleHash.put(new Double(0.5133d), new Double(0.53210962d));
        doubleHash.put(new Double(0.5134d), new Double(0.53219632d));
        doubleHash.put(new Double(0.5135d), new Double(0.53228301d));
        doubleHash.put(new Double(0.5136d), new Double(0.53236969d));
        doubleHash.put(new Double(0.5137d), new Double(0.53245636d));
        doubleHash.put(new Double(0.5138d), new Double(0.53254302d));
        doubleHash.put(new Double(0.5139d), new Double(0.53262967d));
        doubleHash.put(new Double(0.5140d), new Double(0.53271632d));
        doubleHash.put(new Double(0.5141d), new Double(0.53280295d));
        doubleHash.put(new Double(0.5142d), new Double(0.53288958d));
        doubleHash.put(new Double(0.5143d), new Double(0.53297620d));
        doubleHash.put(new Double(0.5144d), new Double(0.53306281d));
        doubleHash.put(new Double(0.5145d), new Double(0.53314940d));
        doubleHash.put(new Double(0.5146d), new Double(0.53323600d));
        doubleHash.put(new Double(0.5147d), new Double(0.53332258d));
        doubleHash.put(new Double(0.5148d), new Double(0.53340915d));
        doubleHash.put(new Double(0.5149d), new Double(0.53349571d));
        doubleHash.put(new Double(0.5150d), new Double(0.53358227d));
        doubleHash.put(new Double(0.5151d), new Double(0.53366881d));
        doubleHash.put(new Double(0.5152d), new Double(0.53375535d));
        doubleHash.put(new Double(0.5153d), new Double(0.53384188d));
        doubleHash.put(new Double(0.5154d), new Double(0.53392840d));
        doubleHash.put(new Double(0.5155d), new Double(0.53401491d));
        doubleHash.put(new Double(0.5156d), new Double(0.53410141d));
        doubleHash.put(new Double(0.5157d), new Double(0.53418790d));
        doubleHash.put(new Double(0.5158d), new Double(0.53427439d));
        doubleHash.put(new Double(0.5159d), new Double(0.53436086d));
        doubleHash.put(new Double(0.5160d), new Double(0.53444733d));
        doubleHash.put(new Double(0.5161d), new Double(0.53453378d));
        doubleHash.put(new Double(0.5162d), new Double(0.53462023d));
        doubleHash.put(new Double(0.5163d), new Double(0.53470667d));
        doubleHash.put(new Double(0.5164d), new Double(0.53479310d));
        doubleHash.put(new Double(0.5165d), new Double(0.53487952d));
        doubleHash.put(new Double(0.5166d), new Double(0.53496593d));
        doubleHash.put(new Double(0.5167d), new Double(0.53505234d));
        doubleHash.put(new Double(0.5168d), new Double(0.53513873d));
        doubleHash.put(new Double(0.5169d), new Double(0.53522512d));
        doubleHash.put(new Double(0.5170d), new Double(0.53531149d));
        doubleHash.put(new Double(0.5171d), new Double(0.53539786d));
        doubleHash.put(new Double(0.5172d), new Double(0.53548422d));
        doubleHash.put(new Double(0.5173d), new Double(0.53557057d));
        doubleHash.put(new Double(0.5174d), new Double(0.53565691d));
        doubleHash.put(new Double(0.5175d), new Double(0.53574324d));
        doubleHash.put(new Double(0.5176d), new Double(0.53582956d));
        doubleHash.put(new Double(0.5177d), new Double(0.53591588d));
        doubleHash.put(new Double(0.5178d), new Double(0.53600218d));
        doubleHash.put(new Double(0.5179d), new Double(0.53608848d));
        doubleHash.put(new Double(0.5180d), new Double(0.53617477d));
        doubleHash.put(new Double(0.5181d), new Double(0.53626104d));
        doubleHash.put(new Double(0.5182d), new Double(0.53634731d));
        doubleHash.put(new Double(0.5183d), new Double(0.53643357d));
        doubleHash.put(new Double(0.5184d), new Double(0.53651983d));
        doubleHash.put(new Double(0.5185d), new Double(0.53660607d));
        doubleHash.put(new Double(0.5186d), new Double(0.53669231d));
        doubleHash.put(new Double(0.5187d), new Double(0.53677853d));
        doubleHash.put(new Double(0.5188d), new Double(0.53686474d));
        doubleHash.put(new Double(0.5189d), new Double(0.53695095d));
        doubleHash.put(new Double(0.5190d), new Double(0.53703715d));
        doubleHash.put(new Double(0.5191d), new Double(0.53712333d));
        doubleHash.put(new Double(0.5192d), new Double(0.53720951d));
        doubleHash.put(new Double(0.5193d), new Double(0.53729569d));
        doubleHash.put(new Double(0.5194d), new Double(0.53738185d));
        doubleHash.put(new Double(0.5195d), new Double(0.53746800d));
        doubleHash.put(new Double(0.5196d), new Double(0.53755414d));
        doubleHash.put(new Double(0.5197d), new Double(0.53764028d));
        doubleHash.put(new Double(0.5198d), new Double(0.53772641d));
        doubleHash.put(new Double(0.5199d), new Double(0.53781252d));
        // From 0.5100 to 0.5200 the value rises by 0.00865501, to 0.53789863.
        doubleHash.put(new Double(0.5200d), new Double(0.53789863d));
        doubleHash.put(new Double(0.5201d), new Double(0.53798473d));
        doubleHash.put(new Double(0.5202d), new Double(0.53807082d));
        doubleHash.put(new Double(0.5203d), new Double(0.53815690d));
        doubleHash.put(new Double(0.5204d), new Double(0.53824297d));
        doubleHash.put(new Double(0.5205d), new Double(0.53832904d));
        doubleHash.put(new Double(0.5206d), new Double(0.53841509d));
        doubleHash.put(new Double(0.5207d), new Double(0.53850114d));
        doubleHash.put(new Double(0.5208d), new Double(0.53858717d));
        doubleHash.put(new Double(0.5209d), new Double(0.53867320d));
        doubleHash.put(new Double(0.5210d), new Double(0.53875922d));
        doubleHash.put(new Double(0.5211d), new Double(0.53884523d));
        doubleHash.put(new Double(0.5212d), new Double(0.53893123d));
        doubleHash.put(new Double(0.5213d), new Double(0.53901722d));
        doubleHash.put(new Double(0.5214d), new Double(0.53910320d));
        doubleHash.put(new Double(0.5215d), new Double(0.53918918d));
        doubleHash.put(new Double(0.5216d), new Double(0.53927514d));
        doubleHash.put(new Double(0.5217d), new Double(0.53936110d));
        doubleHash.put(new Double(0.5218d), new Double(0.53944705d));
        doubleHash.put(new Double(0.5219d), new Double(0.53953298d));
        doubleHash.put(new Double(0.5220d), new Double(0.53961891d));
        doubleHash.put(new Double(0.5221d), new Double(0.53970483d));
        doubleHash.put(new Double(0.5222d), new Double(0.53979074d));
        doubleHash.put(new Double(0.5223d), new Double(0.53987665d));
        doubleHash.put(new Double(0.5224d), new Double(0.53996254d));
        doubleHash.put(new Double(0.5225d), new Double(0.54004842d));
        doubleHash.put(new Double(0.5226d), new Double(0.54013430d));
        doubleHash.put(new Double(0.5227d), new Double(0.54022016d));
        doubleHash.put(new Double(0.5228d), new Double(0.54030602d));
        doubleHash.put(new Double(0.5229d), new Double(0.54039187d));
        doubleHash.put(new Double(0.5230d), new Double(0.54047771d));
        doubleHash.put(new Double(0.5231d), new Double(0.54056354d));
        doubleHash.put(new Double(0.5232d), new Double(0.54064936d));
        doubleHash.put(new Double(0.5233d), new Double(0.54073517d));
        doubleHash.put(new Double(0.5234d), new Double(0.54082098d));
        doubleHash.put(new Double(0.5235d), new Double(0.54090677d));
        doubleHash.put(new Double(0.5236d), new Double(0.54099255d));
        doubleHash.put(new Double(0.5237d), new Double(0.54107833d));
        doubleHash.put(new Double(0.5238d), new Double(0.54116410d));
        doubleHash.put(new Double(0.5239d), new Double(0.54124986d));
        doubleHash.put(new Double(0.5240d), new Double(0.54133561d));
        doubleHash.put(new Double(0.5241d), new Double(0.54142135d));
        doubleHash.put(new Double(0.5242d), new Double(0.54150708d));
        doubleHash.put(new Double(0.5243d), new Double(0.54159280d));
        doubleHash.put(new Double(0.5244d), new Double(0.54167851d));
        doubleHash.put(new Double(0.5245d), new Double(0.54176422d));
        doubleHash.put(new Double(0.5246d), new Double(0.54184991d));
        doubleHash.put(new Double(0.5247d), new Double(0.54193560d));
        doubleHash.put(new Double(0.5248d), new Double(0.54202128d));
        doubleHash.put(new Double(0.5249d), new Double(0.54210695d));
        doubleHash.put(new Double(0.5250d), new Double(0.54219261d));
        doubleHash.put(new Double(0.5251d), new Double(0.54227826d));
        doubleHash.put(new Double(0.5252d), new Double(0.54236390d));
        doubleHash.put(new Double(0.5253d), new Double(0.54244953d));
        doubleHash.put(new Double(0.5254d), new Double(0.54253515d));
        doubleHash.put(new Double(0.5255d), new Double(0.54262077d));
        doubleHash.put(new Double(0.5256d), new Double(0.54270637d));
        doubleHash.put(new Double(0.5257d), new Double(0.54279197d));
        doubleHash.put(new Double(0.5258d), new Double(0.54287756d));
        doubleHash.put(new Double(0.5259d), new Double(0.54296314d));
        doubleHash.put(new Double(0.5260d), new Double(0.54304871d));
        doubleHash.put(new Double(0.5261d), new Double(0.54313427d));
        doubleHash.put(new Double(0.5262d), new Double(0.54321982d));
        doubleHash.put(new Double(0.5263d), new Double(0.54330536d));
        doubleHash.put(new Double(0.5264d), new Double(0.54339089d));
        doubleHash.put(new Double(0.5265d), new Double(0.54347642d));
        doubleHash.put(new Double(0.5266d), new Double(0.54356193d));
        doubleHash.put(new Double(0.5267d), new Double(0.54364744d));
        doubleHash.put(new Double(0.5268d), new Double(0.54373294d));
        doubleHash.put(new Double(0.5269d), new Double(0.54381843d));
        doubleHash.put(new Double(0.5270d), new Double(0.54390391d));
        doubleHash.put(new Double(0.5271d), new Double(0.54398938d));
        doubleHash.put(new Double(0.5272d), new Double(0.54407484d));
        doubleHash.put(new Double(0.5273d), new Double(0.54416029d));
        doubleHash.put(new Double(0.5274d), new Double(0.54424573d));
        doubleHash.put(new Double(0.5275d), new Double(0.54433117d));
        doubleHash.put(new Double(0.5276d), new Double(0.54441659d));
        doubleHash.put(new Double(0.5277d), new Double(0.54450201d));
        doubleHash.put(new Double(0.5278d), new Double(0.54458742d));
        doubleHash.put(new Double(0.5279d), new Double(0.54467282d));
        doubleHash.put(new Double(0.5280d), new Double(0.54475820d));
        doubleHash.put(new Double(0.5281d), new Double(0.54484359d));
        doubleHash.put(new Double(0.5282d), new Double(0.54492896d));
        doubleHash.put(new Double(0.5283d), new Double(0.54501432d));
        doubleHash.put(new Double(0.5284d), new Double(0.54509967d));
        doubleHash.put(new Double(0.5285d), new Double(0.54518502d));
        doubleHash.put(new Double(0.5286d), new Double(0.54527035d));
        doubleHash.put(new Double(0.5287d), new Double(0.54535568d));
        doubleHash.put(new Double(0.5288d), new Double(0.54544099d));
        doubleHash.put(new Double(0.5289d), new Double(0.54552630d));
        doubleHash.put(new Double(0.5290d), new Double(0.54561160d));
        doubleHash.put(new Double(0.5291d), new Double(0.54569689d));
        doubleHash.put(new Double(0.5292d), new Double(0.54578217d));
        doubleHash.put(new Double(0.5293d), new Double(0.54586745d));
        doubleHash.put(new Double(0.5294d), new Double(0.54595271d));
        doubleHash.put(new Double(0.5295d), new Double(0.54603796d));
        doubleHash.put(new Double(0.5296d), new Double(0.54612321d));
        doubleHash.put(new Double(0.5297d), new Double(0.54620844d));
        doubleHash.put(new Double(0.5298d), new Double(0.54629367d));
        doubleHash.put(new Double(0.5299d), new Double(0.54637889d));
        // From 0.5200 to 0.5300 the value rises by 0.00856547, to 0.54646410.
        doubleHash.put(new Double(0.5300d), new Double(0.54646410d));
        doubleHash.put(new Double(0.5301d), new Double(0.54654930d));
        doubleHash.put(new Double(0.5302d), new Double(0.54663449d));
        doubleHash.put(new Double(0.5303d), new Double(0.54671967d));
        doubleHash.put(new Double(0.5304d), new Double(0.54680484d));
        doubleHash.put(new Double(0.5305d), new Double(0.54689001d));
        doubleHash.put(new Double(0.5306d), new Double(0.54697516d));
        doubleHash.put(new Double(0.5307d), new Double(0.54706031d));
        doubleHash.put(new Double(0.5308d), new Double(0.54714544d));
        doubleHash.put(new Double(0.5309d), new Double(0.54723057d));
        doubleHash.put(new Double(0.5310d), new Double(0.54731569d));
        doubleHash.put(new Double(0.5311d), new Double(0.54740080d));
        doubleHash.put(new Double(0.5312d), new Double(0.54748590d));
        doubleHash.put(new Double(0.5313d), new Double(0.54757099d));
        doubleHash.put(new Double(0.5314d), new Double(0.54765607d));
        doubleHash.put(new Double(0.5315d), new Double(0.54774115d));
        doubleHash.put(new Double(0.5316d), new Double(0.54782621d));
        doubleHash.put(new Double(0.5317d), new Double(0.54791127d));
        doubleHash.put(new Double(0.5318d), new Double(0.54799631d));
        doubleHash.put(new Double(0.5319d), new Double(0.54808135d));
        doubleHash.put(new Double(0.5320d), new Double(0.54816638d));
        doubleHash.put(new Double(0.5321d), new Double(0.54825140d));
        doubleHash.put(new Double(0.5322d), new Double(0.54833641d));
        doubleHash.put(new Double(0.5323d), new Double(0.54842141d));
        doubleHash.put(new Double(0.5324d), new Double(0.54850640d));
        doubleHash.put(new Double(0.5325d), new Double(0.54859138d));
        doubleHash.put(new Double(0.5326d), new Double(0.54867636d));
        doubleHash.put(new Double(0.5327d), new Double(0.54876132d));
        doubleHash.put(new Double(0.5328d), new Double(0.54884628d));
        doubleHash.put(new Double(0.5329d), new Double(0.54893122d));
        doubleHash.put(new Double(0.5330d), new Double(0.54901616d));
        doubleHash.put(new Double(0.5331d), new Double(0.54910109d));
        doubleHash.put(new Double(0.5332d), new Double(0.54918601d));
        doubleHash.put(new Double(0.5333d), new Double(0.54927092d));
        doubleHash.put(new Double(0.5334d), new Double(0.54935582d));
        doubleHash.put(new Double(0.5335d), new Double(0.54944071d));
        doubleHash.put(new Double(0.5336d), new Double(0.54952560d));
        doubleHash.put(new Double(0.5337d), new Double(0.54961047d));
        doubleHash.put(new Double(0.5338d), new Double(0.54969533d));
        doubleHash.put(new Double(0.5339d), new Double(0.54978019d));
        doubleHash.put(new Double(0.5340d), new Double(0.54986504d));
        doubleHash.put(new Double(0.5341d), new Double(0.54994988d));
        doubleHash.put(new Double(0.5342d), new Double(0.55003470d));
        doubleHash.put(new Double(0.5343d), new Double(0.55011952d));
        doubleHash.put(new Double(0.5344d), new Double(0.55020433d));
        doubleHash.put(new Double(0.5345d), new Double(0.55028914d));
        doubleHash.put(new Double(0.5346d), new Double(0.55037393d));
        doubleHash.put(new Double(0.5347d), new Double(0.55045871d));
        doubleHash.put(new Double(0.5348d), new Double(0.55054349d));
        doubleHash.put(new Double(0.5349d), new Double(0.55062825d));
        doubleHash.put(new Double(0.5350d), new Double(0.55071301d));
        doubleHash.put(new Double(0.5351d), new Double(0.55079776d));
        doubleHash.put(new Double(0.5352d), new Double(0.55088249d));
        doubleHash.put(new Double(0.5353d), new Double(0.55096722d));
        doubleHash.put(new Double(0.5354d), new Double(0.55105194d));
        doubleHash.put(new Double(0.5355d), new Double(0.55113665d));
        doubleHash.put(new Double(0.5356d), new Double(0.55122136d));
        doubleHash.put(new Double(0.5357d), new Double(0.55130605d));
        doubleHash.put(new Double(0.5358d), new Double(0.55139073d));
        doubleHash.put(new Double(0.5359d), new Double(0.55147541d));
        doubleHash.put(new Double(0.5360d), new Double(0.55156007d));
        doubleHash.put(new Double(0.5361d), new Double(0.55164473d));
        doubleHash.put(new Double(0.5362d), new Double(0.55172938d));
        doubleHash.put(new Double(0.5363d), new Double(0.55181402d));
        doubleHash.put(new Double(0.5364d), new Double(0.55189865d));
        doubleHash.put(new Double(0.5365d), new Double(0.55198327d));
        doubleHash.put(new Double(0.5366d), new Double(0.55206788d));
        doubleHash.put(new Double(0.5367d), new Double(0.55215248d));
        doubleHash.put(new Double(0.5368d), new Double(0.55223707d));
        doubleHash.put(new Double(0.5369d), new Double(0.55232166d));
        doubleHash.put(new Double(0.5370d), new Double(0.55240623d));
        doubleHash.put(new Double(0.5371d), new Double(0.55249080d));
        doubleHash.put(new Double(0.5372d), new Double(0.55257535d));
        doubleHash.put(new Double(0.5373d), new Double(0.55265990d));
        doubleHash.put(new Double(0.5374d), new Double(0.55274444d));
        doubleHash.put(new Double(0.5375d), new Double(0.55282897d));
        doubleHash.put(new Double(0.5376d), new Double(0.55291349d));
        doubleHash.put(new Double(0.5377d), new Double(0.55299800d));
        doubleHash.put(new Double(0.5378d), new Double(0.55308250d));
        doubleHash.put(new Double(0.5379d), new Double(0.55316700d));
        doubleHash.put(new Double(0.5380d), new Double(0.55325148d));
        doubleHash.put(new Double(0.5381d), new Double(0.55333596d));
        doubleHash.put(new Double(0.5382d), new Double(0.55342042d));
        doubleHash.put(new Double(0.5383d), new Double(0.55350488d));
        doubleHash.put(new Double(0.5384d), new Double(0.55358933d));
        doubleHash.put(new Double(0.5385d), new Double(0.55367376d));
        doubleHash.put(new Double(0.5386d), new Double(0.55375819d));
        doubleHash.put(new Double(0.5387d), new Double(0.55384261d));
        doubleHash.put(new Double(0.5388d), new Double(0.55392702d));
        doubleHash.put(new Double(0.5389d), new Double(0.55401143d));
        doubleHash.put(new Double(0.5390d), new Double(0.55409582d));
        doubleHash.put(new Double(0.5391d), new Double(0.55418020d));
        doubleHash.put(new Double(0.5392d), new Double(0.55426458d));
        doubleHash.put(new Double(0.5393d), new Double(0.55434894d));
        doubleHash.put(new Double(0.5394d), new Double(0.55443330d));
        doubleHash.put(new Double(0.5395d), new Double(0.55451765d));
        doubleHash.put(new Double(0.5396d), new Double(0.55460199d));
        doubleHash.put(new Double(0.5397d), new Double(0.55468632d));
        doubleHash.put(new Double(0.5398d), new Double(0.55477064d));
        doubleHash.put(new Double(0.5399d), new Double(0.55485495d));
        // From 0.5300 to 0.5400 the value rises by 0.00847515, to 0.55493925.
        doubleHash.put(new Double(0.5400d), new Double(0.55493925d));
        doubleHash.put(new Double(0.5401d), new Double(0.55502354d));
        doubleHash.put(new Double(0.5402d), new Double(0.55510783d));
        doubleHash.put(new Double(0.5403d), new Double(0.55519210d));
        doubleHash.put(new Double(0.5404d), new Double(0.55527637d));
        doubleHash.put(new Double(0.5405d), new Double(0.55536062d));
        doubleHash.put(new Double(0.5406d), new Double(0.55544487d));
        doubleHash.put(new Double(0.5407d), new Double(0.55552911d));
        doubleHash.put(new Double(0.5408d), new Double(0.55561334d));
        doubleHash.put(new Double(0.5409d), new Double(0.55569756d));
        doubleHash.put(new Double(0.5410d), new Double(0.55578177d));
        doubleHash.put(new Double(0.5411d), new Double(0.55586597d));
        doubleHash.put(new Double(0.5412d), new Double(0.55595016d));
        doubleHash.put(new Double(0.5413d), new Double(0.55603435d));
        doubleHash.put(new Double(0.5414d), new Double(0.55611852d));
        doubleHash.put(new Double(0.5415d), new Double(0.55620269d));
        doubleHash.put(new Double(0.5416d), new Double(0.55628684d));
        doubleHash.put(new Double(0.5417d), new Double(0.55637099d));
        doubleHash.put(new Double(0.5418d), new Double(0.55645513d));
        doubleHash.put(new Double(0.5419d), new Double(0.55653926d));
        doubleHash.put(new Double(0.5420d), new Double(0.55662338d));
        doubleHash.put(new Double(0.5421d), new Double(0.55670749d));
        doubleHash.put(new Double(0.5422d), new Double(0.55679159d));
        doubleHash.put(new Double(0.5423d), new Double(0.55687568d));
        doubleHash.put(new Double(0.5424d), new Double(0.55695977d));
        doubleHash.put(new Double(0.5425d), new Double(0.55704384d));
        doubleHash.put(new Double(0.5426d), new Double(0.55712791d));
        doubleHash.put(new Double(0.5427d), new Double(0.55721196d));
        doubleHash.put(new Double(0.5428d), new Double(0.55729601d));
        doubleHash.put(new Double(0.5429d), new Double(0.55738005d));
        doubleHash.put(new Double(0.5430d), new Double(0.55746408d));
        doubleHash.put(new Double(0.5431d), new Double(0.55754810d));
        doubleHash.put(new Double(0.5432d), new Double(0.55763211d));
        doubleHash.put(new Double(0.5433d), new Double(0.55771611d));
        doubleHash.put(new Double(0.5434d), new Double(0.55780010d));
        doubleHash.put(new Double(0.5435d), new Double(0.55788408d));
        doubleHash.put(new Double(0.5436d), new Double(0.55796806d));
        doubleHash.put(new Double(0.5437d), new Double(0.55805202d));
        doubleHash.put(new Double(0.5438d), new Double(0.55813598d));
        doubleHash.put(new Double(0.5439d), new Double(0.55821992d));
        doubleHash.put(new Double(0.5440d), new Double(0.55830386d));
        doubleHash.put(new Double(0.5441d), new Double(0.55838779d));
        doubleHash.put(new Double(0.5442d), new Double(0.55847171d));
        doubleHash.put(new Double(0.5443d), new Double(0.55855562d));
        doubleHash.put(new Double(0.5444d), new Double(0.55863952d));
        doubleHash.put(new Double(0.5445d), new Double(0.55872341d));
        doubleHash.put(new Double(0.5446d), new Double(0.55880729d));
        doubleHash.put(new Double(0.5447d), new Double(0.55889117d));
        doubleHash.put(new Double(0.5448d), new Double(0.55897503d));
        doubleHash.put(new Double(0.5449d), new Double(0.55905889d));
        doubleHash.put(new Double(0.5450d), new Double(0.55914273d));
        doubleHash.put(new Double(0.5451d), new Double(0.55922657d));
        doubleHash.put(new Double(0.5452d), new Double(0.55931040d));
        doubleHash.put(new Double(0.5453d), new Double(0.55939421d));
        doubleHash.put(new Double(0.5454d), new Double(0.55947802d));
        doubleHash.put(new Double(0.5455d), new Double(0.55956182d));
        doubleHash.put(new Double(0.5456d), new Double(0.55964562d));
        doubleHash.put(new Double(0.5457d), new Double(0.55972940d));
        doubleHash.put(new Double(0.5458d), new Double(0.55981317d));
        doubleHash.put(new Double(0.5459d), new Double(0.55989693d));
        doubleHash.put(new Double(0.5460d), new Double(0.55998069d));
        doubleHash.put(new Double(0.5461d), new Double(0.56006443d));
        doubleHash.put(new Double(0.5462d), new Double(0.56014817d));
        doubleHash.put(new Double(0.5463d), new Double(0.56023190d));
        doubleHash.put(new Double(0.5464d), new Double(0.56031562d));
        doubleHash.put(new Double(0.5465d), new Double(0.56039932d));
        doubleHash.put(new Double(0.5466d), new Double(0.56048302d));
        doubleHash.put(new Double(0.5467d), new Double(0.56056672d));
        doubleHash.put(new Double(0.5468d), new Double(0.56065040d));
        doubleHash.put(new Double(0.5469d), new Double(0.56073407d));
        doubleHash.put(new Double(0.5470d), new Double(0.56081773d));
        doubleHash.put(new Double(0.5471d), new Double(0.56090139d));
        doubleHash.put(new Double(0.5472d), new Double(0.56098503d));
        doubleHash.put(new Double(0.5473d), new Double(0.56106867d));
        doubleHash.put(new Double(0.5474d), new Double(0.56115229d));
        doubleHash.put(new Double(0.5475d), new Double(0.56123591d));
        doubleHash.put(new Double(0.5476d), new Double(0.56131952d));
        doubleHash.put(new Double(0.5477d), new Double(0.56140312d));
        doubleHash.put(new Double(0.5478d), new Double(0.56148671d));
        doubleHash.put(new Double(0.5479d), new Double(0.56157029d));
        doubleHash.put(new Double(0.5480d), new Double(0.56165386d));
        doubleHash.put(new Double(0.5481d), new Double(0.56173742d));
        doubleHash.put(new Double(0.5482d), new Double(0.56182098d));
        doubleHash.put(new Double(0.5483d), new Double(0.56190452d));
        doubleHash.put(new Double(0.5484d), new Double(0.56198805d));
        doubleHash.put(new Double(0.5485d), new Double(0.56207158d));
        doubleHash.put(new Double(0.5486d), new Double(0.56215510d));
        doubleHash.put(new Double(0.5487d), new Double(0.56223860d));
        doubleHash.put(new Double(0.5488d), new Double(0.56232210d));
        doubleHash.put(new Double(0.5489d), new Double(0.56240559d));
        doubleHash.put(new Double(0.5490d), new Double(0.56248907d));
        doubleHash.put(new Double(0.5491d), new Double(0.56257254d));
        doubleHash.put(new Double(0.5492d), new Double(0.56265600d));
        doubleHash.put(new Double(0.5493d), new Double(0.56273946d));
        doubleHash.put(new Double(0.5494d), new Double(0.56282290d));
        doubleHash.put(new Double(0.5495d), new Double(0.56290633d));
        doubleHash.put(new Double(0.5496d), new Double(0.56298976d));
        doubleHash.put(new Double(0.5497d), new Double(0.56307317d));
        doubleHash.put(new Double(0.5498d), new Double(0.56315658d));
        doubleHash.put(new Double(0.5499d), new Double(0.56323998d));
        // From 0.5400 to 0.5500 the value rises by 0.00838412, to 0.56332337. The gap between
        // value and key has narrowed to 0.01332337.
        doubleHash.put(new Double(0.5500d), new Double(0.56332337d));
        doubleHash.put(new Double(0.5501d), new Double(0.56340675d));
        doubleHash.put(new Double(0.5502d), new Double(0.56349012d));
        doubleHash.put(new Double(0.5503d), new Double(0.56357348d));
        doubleHash.put(new Double(0.5504d), new Double(0.56365683d));
        doubleHash.put(new Double(0.5505d), new Double(0.56374017d));
        doubleHash.put(new Double(0.5506d), new Double(0.56382350d));
        doubleHash.put(new Double(0.5507d), new Double(0.56390683d));
        doubleHash.put(new Double(0.5508d), new Double(0.56399014d));
        doubleHash.put(new Double(0.5509d), new Double(0.56407345d));
        doubleHash.put(new Double(0.5510d), new Double(0.56415674d));
        doubleHash.put(new Double(0.5511d), new Double(0.56424003d));
        doubleHash.put(new Double(0.5512d), new Double(0.56432331d));
        doubleHash.put(new Double(0.5513d), new Double(0.56440658d));
        doubleHash.put(new Double(0.5514d), new Double(0.56448984d));
        doubleHash.put(new Double(0.5515d), new Double(0.56457309d));
        doubleHash.put(new Double(0.5516d), new Double(0.56465633d));
        doubleHash.put(new Double(0.5517d), new Double(0.56473956d));
        doubleHash.put(new Double(0.5518d), new Double(0.56482279d));
        doubleHash.put(new Double(0.5519d), new Double(0.56490600d));
        doubleHash.put(new Double(0.5520d), new Double(0.56498920d));
        doubleHash.put(new Double(0.5521d), new Double(0.56507240d));
        doubleHash.put(new Double(0.5522d), new Double(0.56515559d));
        doubleHash.put(new Double(0.5523d), new Double(0.56523876d));
        doubleHash.put(new Double(0.5524d), new Double(0.56532193d));
        doubleHash.put(new Double(0.5525d), new Double(0.56540509d));
        doubleHash.put(new Double(0.5526d), new Double(0.56548824d));
        doubleHash.put(new Double(0.5527d), new Double(0.56557138d));
        doubleHash.put(new Double(0.5528d), new Double(0.56565451d));
        doubleHash.put(new Double(0.5529d), new Double(0.56573763d));
        doubleHash.put(new Double(0.5530d), new Double(0.56582075d));
        doubleHash.put(new Double(0.5531d), new Double(0.56590385d));
        doubleHash.put(new Double(0.5532d), new Double(0.56598694d));
        doubleHash.put(new Double(0.5533d), new Double(0.56607003d));
        doubleHash.put(new Double(0.5534d), new Double(0.56615311d));
        doubleHash.put(new Double(0.5535d), new Double(0.56623617d));
        doubleHash.put(new Double(0.5536d), new Double(0.56631923d));
        doubleHash.put(new Double(0.5537d), new Double(0.56640228d));
        doubleHash.put(new Double(0.5538d), new Double(0.56648532d));
        doubleHash.put(new Double(0.5539d), new Double(0.56656835d));
        doubleHash.put(new Double(0.5540d), new Double(0.56665137d));
        doubleHash.put(new Double(0.5541d), new Double(0.56673438d));
        doubleHash.put(new Double(0.5542d), new Double(0.56681738d));
        doubleHash.put(new Double(0.5543d), new Double(0.56690038d));
        doubleHash.put(new Double(0.5544d), new Double(0.56698336d));
        doubleHash.put(new Double(0.5545d), new Double(0.56706633d));
        doubleHash.put(new Double(0.5546d), new Double(0.56714930d));
        doubleHash.put(new Double(0.5547d), new Double(0.56723226d));
        doubleHash.put(new Double(0.5548d), new Double(0.56731520d));
        doubleHash.put(new Double(0.5549d), new Double(0.56739814d));
        doubleHash.put(new Double(0.5550d), new Double(0.56748107d));
        doubleHash.put(new Double(0.5551d), new Double(0.56756399d));
        doubleHash.put(new Double(0.5552d), new Double(0.56764690d));
        doubleHash.put(new Double(0.5553d), new Double(0.56772980d));
        doubleHash.put(new Double(0.5554d), new Double(0.56781269d));
        doubleHash.put(new Double(0.5555d), new Double(0.56789558d));
        doubleHash.put(new Double(0.5556d), new Double(0.56797845d));
        doubleHash.put(new Double(0.5557d), new Double(0.56806131d));
        doubleHash.put(new Double(0.5558d), new Double(0.56814417d));
        doubleHash.put(new Double(0.5559d), new Double(0.56822702d));
        doubleHash.put(new Double(0.5560d), new Double(0.56830985d));
        doubleHash.put(new Double(0.5561d), new Double(0.56839268d));
        doubleHash.put(new Double(0.5562d), new Double(0.56847550d));
        doubleHash.put(new Double(0.5563d), new Double(0.56855831d));
        doubleHash.put(new Double(0.5564d), new Double(0.56864111d));
        doubleHash.put(new Double(0.5565d), new Double(0.56872390d));
        doubleHash.put(new Double(0.5566d), new Double(0.56880668d));
        doubleHash.put(new Double(0.5567d), new Double(0.56888945d));
        doubleHash.put(new Double(0.5568d), new Double(0.56897222d));
        doubleHash.put(new Double(0.5569d), new Double(0.56905497d));
        doubleHash.put(new Double(0.5570d), new Double(0.56913771d));
        doubleHash.put(new Double(0.5571d), new Double(0.56922045d));
        doubleHash.put(new Double(0.5572d), new Double(0.56930318d));
        doubleHash.put(new Double(0.5573d), new Double(0.56938589d));
        doubleHash.put(new Double(0.5574d), new Double(0.56946860d));
        doubleHash.put(new Double(0.5575d), new Double(0.56955130d));
        doubleHash.put(new Double(0.5576d), new Double(0.56963399d));
        doubleHash.put(new Double(0.5577d), new Double(0.56971667d));
        doubleHash.put(new Double(0.5578d), new Double(0.56979934d));
        doubleHash.put(new Double(0.5579d), new Double(0.56988200d));
        doubleHash.put(new Double(0.5580d), new Double(0.56996465d));
        doubleHash.put(new Double(0.5581d), new Double(0.57004730d));
        doubleHash.put(new Double(0.5582d), new Double(0.57012993d));
        doubleHash.put(new Double(0.5583d), new Double(0.57021255d));
        doubleHash.put(new Double(0.5584d), new Double(0.57029517d));
        doubleHash.put(new Double(0.5585d), new Double(0.57037778d));
        doubleHash.put(new Double(0.5586d), new Double(0.57046037d));
        doubleHash.put(new Double(0.5587d), new Double(0.57054296d));
        doubleHash.put(new Double(0.5588d), new Double(0.57062554d));
        doubleHash.put(new Double(0.5589d), new Double(0.57070811d));
        doubleHash.put(new Double(0.5590d), new Double(0.57079067d));
        doubleHash.put(new Double(0.5591d), new Double(0.57087322d));
        doubleHash.put(new Double(0.5592d), new Double(0.57095576d));
        doubleHash.put(new Double(0.5593d), new Double(0.57103830d));
        doubleHash.put(new Double(0.5594d), new Double(0.57112082d));
        doubleHash.put(new Double(0.5595d), new Double(0.57120333d));
        doubleHash.put(new Double(0.5596d), new Double(0.57128584d));
        doubleHash.put(new Double(0.5597d), new Double(0.57136833d));
        doubleHash.put(new Double(0.5598d), new Double(0.57145082d));
        doubleHash.put(new Double(0.5599d), new Double(0.57153330d));
        // From 0.5500 to 0.5600 the value rises by 0.00829239, to 0.57161576.
        doubleHash.put(new Double(0.5600d), new Double(0.57161576d));
        doubleHash.put(new Double(0.5601d), new Double(0.57169822d));
        doubleHash.put(new Double(0.5602d), new Double(0.57178067d));
        doubleHash.put(new Double(0.5603d), new Double(0.57186311d));
        doubleHash.put(new Double(0.5604d), new Double(0.57194554d));
        doubleHash.put(new Double(0.5605d), new Double(0.57202796d));
        doubleHash.put(new Double(0.5606d), new Double(0.57211038d));
        doubleHash.put(new Double(0.5607d), new Double(0.57219278d));
        doubleHash.put(new Double(0.5608d), new Double(0.57227517d));
        doubleHash.put(new Double(0.5609d), new Double(0.57235756d));
        doubleHash.put(new Double(0.5610d), new Double(0.57243993d));
        doubleHash.put(new Double(0.5611d), new Double(0.57252230d));
        doubleHash.put(new Double(0.5612d), new Double(0.57260466d));
        doubleHash.put(new Double(0.5613d), new Double(0.57268701d));
        doubleHash.put(new Double(0.5614d), new Double(0.57276934d));
        doubleHash.put(new Double(0.5615d), new Double(0.57285167d));
        doubleHash.put(new Double(0.5616d), new Double(0.57293399d));
        doubleHash.put(new Double(0.5617d), new Double(0.57301630d));
        doubleHash.put(new Double(0.5618d), new Double(0.57309861d));
        doubleHash.put(new Double(0.5619d), new Double(0.57318090d));
        doubleHash.put(new Double(0.5620d), new Double(0.57326318d));
        doubleHash.put(new Double(0.5621d), new Double(0.57334545d));
        doubleHash.put(new Double(0.5622d), new Double(0.57342772d));
        doubleHash.put(new Double(0.5623d), new Double(0.57350997d));
        doubleHash.put(new Double(0.5624d), new Double(0.57359222d));
        doubleHash.put(new Double(0.5625d), new Double(0.57367446d));
        doubleHash.put(new Double(0.5626d), new Double(0.57375668d));
        doubleHash.put(new Double(0.5627d), new Double(0.57383890d));
        doubleHash.put(new Double(0.5628d), new Double(0.57392111d));
        doubleHash.put(new Double(0.5629d), new Double(0.57400331d));
        doubleHash.put(new Double(0.5630d), new Double(0.57408550d));
        doubleHash.put(new Double(0.5631d), new Double(0.57416768d));
        doubleHash.put(new Double(0.5632d), new Double(0.57424985d));
        doubleHash.put(new Double(0.5633d), new Double(0.57433202d));
        doubleHash.put(new Double(0.5634d), new Double(0.57441417d));
        doubleHash.put(new Double(0.5635d), new Double(0.57449632d));
        doubleHash.put(new Double(0.5636d), new Double(0.57457845d));
        doubleHash.put(new Double(0.5637d), new Double(0.57466058d));
        doubleHash.put(new Double(0.5638d), new Double(0.57474269d));
        doubleHash.put(new Double(0.5639d), new Double(0.57482480d));
        doubleHash.put(new Double(0.5640d), new Double(0.57490690d));
        doubleHash.put(new Double(0.5641d), new Double(0.57498899d));
        doubleHash.put(new Double(0.5642d), new Double(0.57507107d));
        doubleHash.put(new Double(0.5643d), new Double(0.57515314d));
        doubleHash.put(new Double(0.5644d), new Double(0.57523520d));
        doubleHash.put(new Double(0.5645d), new Double(0.57531725d));
        doubleHash.put(new Double(0.5646d), new Double(0.57539929d));
        doubleHash.put(new Double(0.5647d), new Double(0.57548132d));
        doubleHash.put(new Double(0.5648d), new Double(0.57556335d));
        doubleHash.put(new Double(0.5649d), new Double(0.57564536d));
        doubleHash.put(new Double(0.5650d), new Double(0.57572737d));
        doubleHash.put(new Double(0.5651d), new Double(0.57580936d));
        doubleHash.put(new Double(0.5652d), new Double(0.57589135d));
        doubleHash.put(new Double(0.5653d), new Double(0.57597333d));
        doubleHash.put(new Double(0.5654d), new Double(0.57605530d));
        doubleHash.put(new Double(0.5655d), new Double(0.57613725d));
        doubleHash.put(new Double(0.5656d), new Double(0.57621920d));
        doubleHash.put(new Double(0.5657d), new Double(0.57630115d));
        doubleHash.put(new Double(0.5658d), new Double(0.57638308d));
        doubleHash.put(new Double(0.5659d), new Double(0.57646500d));
        doubleHash.put(new Double(0.5660d), new Double(0.57654691d));
        doubleHash.put(new Double(0.5661d), new Double(0.57662881d));
        doubleHash.put(new Double(0.5662d), new Double(0.57671071d));
        doubleHash.put(new Double(0.5663d), new Double(0.57679259d));
        doubleHash.put(new Double(0.5664d), new Double(0.57687447d));
        doubleHash.put(new Double(0.5665d), new Double(0.57695633d));
        doubleHash.put(new Double(0.5666d), new Double(0.57703819d));
        doubleHash.put(new Double(0.5667d), new Double(0.57712004d));
        doubleHash.put(new Double(0.5668d), new Double(0.57720188d));
        doubleHash.put(new Double(0.5669d), new Double(0.57728371d));
        doubleHash.put(new Double(0.5670d), new Double(0.57736553d));
        doubleHash.put(new Double(0.5671d), new Double(0.57744734d));
        doubleHash.put(new Double(0.5672d), new Double(0.57752914d));
        doubleHash.put(new Double(0.5673d), new Double(0.57761093d));
        doubleHash.put(new Double(0.5674d), new Double(0.57769271d));
        doubleHash.put(new Double(0.5675d), new Double(0.57777449d));
        doubleHash.put(new Double(0.5676d), new Double(0.57785625d));
        doubleHash.put(new Double(0.5677d), new Double(0.57793801d));
        doubleHash.put(new Double(0.5678d), new Double(0.57801975d));
        doubleHash.put(new Double(0.5679d), new Double(0.57810149d));
        doubleHash.put(new Double(0.5680d), new Double(0.57818322d));
        doubleHash.put(new Double(0.5681d), new Double(0.57826493d));
        doubleHash.put(new Double(0.5682d), new Double(0.57834664d));
        doubleHash.put(new Double(0.5683d), new Double(0.57842834d));
        doubleHash.put(new Double(0.5684d), new Double(0.57851003d));
        doubleHash.put(new Double(0.5685d), new Double(0.57859171d));
        doubleHash.put(new Double(0.5686d), new Double(0.57867338d));
        doubleHash.put(new Double(0.5687d), new Double(0.57875504d));
        doubleHash.put(new Double(0.5688d), new Double(0.57883670d));
        doubleHash.put(new Double(0.5689d), new Double(0.57891834d));
        doubleHash.put(new Double(0.5690d), new Double(0.57899998d));
        doubleHash.put(new Double(0.5691d), new Double(0.57908160d));
        doubleHash.put(new Double(0.5692d), new Double(0.57916322d));
        doubleHash.put(new Double(0.5693d), new Double(0.57924482d));
        doubleHash.put(new Double(0.5694d), new Double(0.57932642d));
        doubleHash.put(new Double(0.5695d), new Double(0.57940801d));
        doubleHash.put(new Double(0.5696d), new Double(0.57948959d));
        doubleHash.put(new Double(0.5697d), new Double(0.57957115d));
        doubleHash.put(new Double(0.5698d), new Double(0.57965271d));
        doubleHash.put(new Double(0.5699d), new Double(0.57973426d));
        // From 0.5600 to 0.5700 the value rises by 0.00820005, to 0.57981581.
        doubleHash.put(new Double(0.5700d), new Double(0.57981581d));
        doubleHash.put(new Double(0.5701d), new Double(0.57989734d));
        doubleHash.put(new Double(0.5702d), new Double(0.57997886d));
        doubleHash.put(new Double(0.5703d), new Double(0.58006037d));
        doubleHash.put(new Double(0.5704d), new Double(0.58014188d));
        doubleHash.put(new Double(0.5705d), new Double(0.58022337d));
        doubleHash.put(new Double(0.5706d), new Double(0.58030486d));
        doubleHash.put(new Double(0.5707d), new Double(0.58038633d));
        doubleHash.put(new Double(0.5708d), new Double(0.58046780d));
        doubleHash.put(new Double(0.5709d), new Double(0.58054926d));
        doubleHash.put(new Double(0.5710d), new Double(0.58063071d));
        doubleHash.put(new Double(0.5711d), new Double(0.58071215d));
        doubleHash.put(new Double(0.5712d), new Double(0.58079358d));
        doubleHash.put(new Double(0.5713d), new Double(0.58087500d));
        doubleHash.put(new Double(0.5714d), new Double(0.58095641d));
        doubleHash.put(new Double(0.5715d), new Double(0.58103781d));
        doubleHash.put(new Double(0.5716d), new Double(0.58111920d));
        doubleHash.put(new Double(0.5717d), new Double(0.58120059d));
        doubleHash.put(new Double(0.5718d), new Double(0.58128196d));
        doubleHash.put(new Double(0.5719d), new Double(0.58136332d));
        doubleHash.put(new Double(0.5720d), new Double(0.58144468d));
        doubleHash.put(new Double(0.5721d), new Double(0.58152603d));
        doubleHash.put(new Double(0.5722d), new Double(0.58160736d));
        doubleHash.put(new Double(0.5723d), new Double(0.58168869d));
        doubleHash.put(new Double(0.5724d), new Double(0.58177001d));
        doubleHash.put(new Double(0.5725d), new Double(0.58185132d));
        doubleHash.put(new Double(0.5726d), new Double(0.58193262d));
        doubleHash.put(new Double(0.5727d), new Double(0.58201391d));
        doubleHash.put(new Double(0.5728d), new Double(0.58209519d));
        doubleHash.put(new Double(0.5729d), new Double(0.58217646d));
        doubleHash.put(new Double(0.5730d), new Double(0.58225772d));
        doubleHash.put(new Double(0.5731d), new Double(0.58233897d));
        doubleHash.put(new Double(0.5732d), new Double(0.58242022d));
        doubleHash.put(new Double(0.5733d), new Double(0.58250145d));
        doubleHash.put(new Double(0.5734d), new Double(0.58258268d));
        doubleHash.put(new Double(0.5735d), new Double(0.58266389d));
        doubleHash.put(new Double(0.5736d), new Double(0.58274510d));
        doubleHash.put(new Double(0.5737d), new Double(0.58282629d));
        doubleHash.put(new Double(0.5738d), new Double(0.58290748d));
        doubleHash.put(new Double(0.5739d), new Double(0.58298866d));
        doubleHash.put(new Double(0.5740d), new Double(0.58306983d));
        doubleHash.put(new Double(0.5741d), new Double(0.58315099d));
        doubleHash.put(new Double(0.5742d), new Double(0.58323214d));
        doubleHash.put(new Double(0.5743d), new Double(0.58331328d));
        doubleHash.put(new Double(0.5744d), new Double(0.58339441d));
        doubleHash.put(new Double(0.5745d), new Double(0.58347553d));
        doubleHash.put(new Double(0.5746d), new Double(0.58355665d));
        doubleHash.put(new Double(0.5747d), new Double(0.58363775d));
        doubleHash.put(new Double(0.5748d), new Double(0.58371885d));
        doubleHash.put(new Double(0.5749d), new Double(0.58379993d));
        doubleHash.put(new Double(0.5750d), new Double(0.58388101d));
        doubleHash.put(new Double(0.5751d), new Double(0.58396207d));
        doubleHash.put(new Double(0.5752d), new Double(0.58404313d));
        doubleHash.put(new Double(0.5753d), new Double(0.58412418d));
        doubleHash.put(new Double(0.5754d), new Double(0.58420522d));
        doubleHash.put(new Double(0.5755d), new Double(0.58428625d));
        doubleHash.put(new Double(0.5756d), new Double(0.58436727d));
        doubleHash.put(new Double(0.5757d), new Double(0.58444828d));
        doubleHash.put(new Double(0.5758d), new Double(0.58452928d));
        doubleHash.put(new Double(0.5759d), new Double(0.58461027d));
        doubleHash.put(new Double(0.5760d), new Double(0.58469125d));
        doubleHash.put(new Double(0.5761d), new Double(0.58477223d));
        doubleHash.put(new Double(0.5762d), new Double(0.58485319d));
        doubleHash.put(new Double(0.5763d), new Double(0.58493414d));
        doubleHash.put(new Double(0.5764d), new Double(0.58501509d));
        doubleHash.put(new Double(0.5765d), new Double(0.58509603d));
        doubleHash.put(new Double(0.5766d), new Double(0.58517695d));
        doubleHash.put(new Double(0.5767d), new Double(0.58525787d));
        doubleHash.put(new Double(0.5768d), new Double(0.58533878d));
        doubleHash.put(new Double(0.5769d), new Double(0.58541968d));
        doubleHash.put(new Double(0.5770d), new Double(0.58550057d));
        doubleHash.put(new Double(0.5771d), new Double(0.58558145d));
        doubleHash.put(new Double(0.5772d), new Double(0.58566232d));
        doubleHash.put(new Double(0.5773d), new Double(0.58574318d));
        doubleHash.put(new Double(0.5774d), new Double(0.58582403d));
        doubleHash.put(new Double(0.5775d), new Double(0.58590487d));
        doubleHash.put(new Double(0.5776d), new Double(0.58598570d));
        doubleHash.put(new Double(0.5777d), new Double(0.58606653d));
        doubleHash.put(new Double(0.5778d), new Double(0.58614734d));
        doubleHash.put(new Double(0.5779d), new Double(0.58622815d));
        doubleHash.put(new Double(0.5780d), new Double(0.58630894d));
        doubleHash.put(new Double(0.5781d), new Double(0.58638973d));
        doubleHash.put(new Double(0.5782d), new Double(0.58647051d));
        doubleHash.put(new Double(0.5783d), new Double(0.58655128d));
        doubleHash.put(new Double(0.5784d), new Double(0.58663203d));
        doubleHash.put(new Double(0.5785d), new Double(0.58671278d));
        doubleHash.put(new Double(0.5786d), new Double(0.58679352d));
        doubleHash.put(new Double(0.5787d), new Double(0.58687425d));
        doubleHash.put(new Double(0.5788d), new Double(0.58695498d));
        doubleHash.put(new Double(0.5789d), new Double(0.58703569d));
        doubleHash.put(new Double(0.5790d), new Double(0.58711639d));
        doubleHash.put(new Double(0.5791d), new Double(0.58719708d));
        doubleHash.put(new Double(0.5792d), new Double(0.58727777d));
        doubleHash.put(new Double(0.5793d), new Double(0.58735844d));
        doubleHash.put(new Double(0.5794d), new Double(0.58743911d));
        doubleHash.put(new Double(0.5795d), new Double(0.58751976d));
        doubleHash.put(new Double(0.5796d), new Double(0.58760041d));
        doubleHash.put(new Double(0.5797d), new Double(0.58768105d));
        doubleHash.put(new Double(0.5798d), new Double(0.58776167d));
        doubleHash.put(new Double(0.5799d), new Double(0.58784229d));
        // From 0.5700 to 0.5800 the value rises by 0.00810709, to 0.58792290.
        doubleHash.put(new Double(0.5800d), new Double(0.58792290d));
        doubleHash.put(new Double(0.5801d), new Double(0.58800350d));
        doubleHash.put(new Double(0.5802d), new Double(0.58808409d));
        doubleHash.put(new Double(0.5803d), new Double(0.58816467d));
        doubleHash.put(new Double(0.5804d), new Double(0.58824524d));
        doubleHash.put(new Double(0.5805d), new Double(0.58832581d));
        doubleHash.put(new Double(0.5806d), new Double(0.58840636d));
        doubleHash.put(new Double(0.5807d), new Double(0.58848690d));
        doubleHash.put(new Double(0.5808d), new Double(0.58856744d));
        doubleHash.put(new Double(0.5809d), new Double(0.58864796d));
        doubleHash.put(new Double(0.5810d), new Double(0.58872848d));
        doubleHash.put(new Double(0.5811d), new Double(0.58880898d));
        doubleHash.put(new Double(0.5812d), new Double(0.58888948d));
        doubleHash.put(new Double(0.5813d), new Double(0.58896997d));
        doubleHash.put(new Double(0.5814d), new Double(0.58905044d));
        doubleHash.put(new Double(0.5815d), new Double(0.58913091d));
        doubleHash.put(new Double(0.5816d), new Double(0.58921137d));
        doubleHash.put(new Double(0.5817d), new Double(0.58929182d));
        doubleHash.put(new Double(0.5818d), new Double(0.58937226d));
        doubleHash.put(new Double(0.5819d), new Double(0.58945269d));
        doubleHash.put(new Double(0.5820d), new Double(0.58953312d));
        doubleHash.put(new Double(0.5821d), new Double(0.58961353d));
        doubleHash.put(new Double(0.5822d), new Double(0.58969393d));
        doubleHash.put(new Double(0.5823d), new Double(0.58977433d));
        doubleHash.put(new Double(0.5824d), new Double(0.58985471d));
        doubleHash.put(new Double(0.5825d), new Double(0.58993509d));
        doubleHash.put(new Double(0.5826d), new Double(0.59001545d));
        doubleHash.put(new Double(0.5827d), new Double(0.59009581d));
        doubleHash.put(new Double(0.5828d), new Double(0.59017615d));
        doubleHash.put(new Double(0.5829d), new Double(0.59025649d));
        doubleHash.put(new Double(0.5830d), new Double(0.59033682d));
        doubleHash.put(new Double(0.5831d), new Double(0.59041714d));
        doubleHash.put(new Double(0.5832d), new Double(0.59049745d));
        doubleHash.put(new Double(0.5833d), new Double(0.59057775d));
        doubleHash.put(new Double(0.5834d), new Double(0.59065804d));
        doubleHash.put(new Double(0.5835d), new Double(0.59073832d));
        doubleHash.put(new Double(0.5836d), new Double(0.59081859d));
        doubleHash.put(new Double(0.5837d), new Double(0.59089886d));
        doubleHash.put(new Double(0.5838d), new Double(0.59097911d));
        doubleHash.put(new Double(0.5839d), new Double(0.59105935d));
        doubleHash.put(new Double(0.5840d), new Double(0.59113959d));
        doubleHash.put(new Double(0.5841d), new Double(0.59121981d));
        doubleHash.put(new Double(0.5842d), new Double(0.59130003d));
        doubleHash.put(new Double(0.5843d), new Double(0.59138024d));
        doubleHash.put(new Double(0.5844d), new Double(0.59146043d));
        doubleHash.put(new Double(0.5845d), new Double(0.59154062d));
        doubleHash.put(new Double(0.5846d), new Double(0.59162080d));
        doubleHash.put(new Double(0.5847d), new Double(0.59170097d));
        doubleHash.put(new Double(0.5848d), new Double(0.59178113d));
        doubleHash.put(new Double(0.5849d), new Double(0.59186128d));
        doubleHash.put(new Double(0.5850d), new Double(0.59194142d));
        doubleHash.put(new Double(0.5851d), new Double(0.59202155d));
        doubleHash.put(new Double(0.5852d), new Double(0.59210167d));
        doubleHash.put(new Double(0.5853d), new Double(0.59218178d));
        doubleHash.put(new Double(0.5854d), new Double(0.59226189d));
        doubleHash.put(new Double(0.5855d), new Double(0.59234198d));
        doubleHash.put(new Double(0.5856d), new Double(0.59242207d));
        doubleHash.put(new Double(0.5857d), new Double(0.59250214d));
        doubleHash.put(new Double(0.5858d), new Double(0.59258221d));
        doubleHash.put(new Double(0.5859d), new Double(0.59266226d));
        doubleHash.put(new Double(0.5860d), new Double(0.59274231d));
        doubleHash.put(new Double(0.5861d), new Double(0.59282235d));
        doubleHash.put(new Double(0.5862d), new Double(0.59290238d));
        doubleHash.put(new Double(0.5863d), new Double(0.59298240d));
        doubleHash.put(new Double(0.5864d), new Double(0.59306241d));
        doubleHash.put(new Double(0.5865d), new Double(0.59314241d));
        doubleHash.put(new Double(0.5866d), new Double(0.59322240d));
        doubleHash.put(new Double(0.5867d), new Double(0.59330238d));
        doubleHash.put(new Double(0.5868d), new Double(0.59338235d));
        doubleHash.put(new Double(0.5869d), new Double(0.59346231d));
        doubleHash.put(new Double(0.5870d), new Double(0.59354227d));
        doubleHash.put(new Double(0.5871d), new Double(0.59362221d));
        doubleHash.put(new Double(0.5872d), new Double(0.59370214d));
        doubleHash.put(new Double(0.5873d), new Double(0.59378207d));
        doubleHash.put(new Double(0.5874d), new Double(0.59386199d));
        doubleHash.put(new Double(0.5875d), new Double(0.59394189d));
        doubleHash.put(new Double(0.5876d), new Double(0.59402179d));
        doubleHash.put(new Double(0.5877d), new Double(0.59410168d));
        doubleHash.put(new Double(0.5878d), new Double(0.59418155d));
        doubleHash.put(new Double(0.5879d), new Double(0.59426142d));
        doubleHash.put(new Double(0.5880d), new Double(0.59434128d));
        doubleHash.put(new Double(0.5881d), new Double(0.59442113d));
        doubleHash.put(new Double(0.5882d), new Double(0.59450097d));
        doubleHash.put(new Double(0.5883d), new Double(0.59458080d));
        doubleHash.put(new Double(0.5884d), new Double(0.59466063d));
        doubleHash.put(new Double(0.5885d), new Double(0.59474044d));
        doubleHash.put(new Double(0.5886d), new Double(0.59482024d));
        doubleHash.put(new Double(0.5887d), new Double(0.59490004d));
        doubleHash.put(new Double(0.5888d), new Double(0.59497982d));
        doubleHash.put(new Double(0.5889d), new Double(0.59505959d));
        doubleHash.put(new Double(0.5890d), new Double(0.59513936d));
        doubleHash.put(new Double(0.5891d), new Double(0.59521912d));
        doubleHash.put(new Double(0.5892d), new Double(0.59529886d));
        doubleHash.put(new Double(0.5893d), new Double(0.59537860d));
        doubleHash.put(new Double(0.5894d), new Double(0.59545833d));
        doubleHash.put(new Double(0.5895d), new Double(0.59553805d));
        doubleHash.put(new Double(0.5896d), new Double(0.59561775d));
        doubleHash.put(new Double(0.5897d), new Double(0.59569745d));
        doubleHash.put(new Double(0.5898d), new Double(0.59577714d));
        doubleHash.put(new Double(0.5899d), new Double(0.59585683d));
        // From 0.5800 to 0.5900 the value rises by 0.00801360, to 0.59593650.
        doubleHash.put(new Double(0.5900d), new Double(0.59593650d));
        doubleHash.put(new Double(0.5901d), new Double(0.59601616d));
        doubleHash.put(new Double(0.5902d), new Double(0.59609581d));
        doubleHash.put(new Double(0.5903d), new Double(0.59617546d));
        doubleHash.put(new Double(0.5904d), new Double(0.59625509d));
        doubleHash.put(new Double(0.5905d), new Double(0.59633471d));
        doubleHash.put(new Double(0.5906d), new Double(0.59641433d));
        doubleHash.put(new Double(0.5907d), new Double(0.59649393d));
        doubleHash.put(new Double(0.5908d), new Double(0.59657353d));
        doubleHash.put(new Double(0.5909d), new Double(0.59665312d));
        doubleHash.put(new Double(0.5910d), new Double(0.59673269d));
        doubleHash.put(new Double(0.5911d), new Double(0.59681226d));
        doubleHash.put(new Double(0.5912d), new Double(0.59689182d));
        doubleHash.put(new Double(0.5913d), new Double(0.59697137d));
        doubleHash.put(new Double(0.5914d), new Double(0.59705091d));
        doubleHash.put(new Double(0.5915d), new Double(0.59713044d));
        doubleHash.put(new Double(0.5916d), new Double(0.59720996d));
        doubleHash.put(new Double(0.5917d), new Double(0.59728947d));
        doubleHash.put(new Double(0.5918d), new Double(0.59736898d));
        doubleHash.put(new Double(0.5919d), new Double(0.59744847d));
        doubleHash.put(new Double(0.5920d), new Double(0.59752795d));
        doubleHash.put(new Double(0.5921d), new Double(0.59760743d));
        doubleHash.put(new Double(0.5922d), new Double(0.59768689d));
        doubleHash.put(new Double(0.5923d), new Double(0.59776635d));
        doubleHash.put(new Double(0.5924d), new Double(0.59784579d));
        doubleHash.put(new Double(0.5925d), new Double(0.59792523d));
        doubleHash.put(new Double(0.5926d), new Double(0.59800465d));
        doubleHash.put(new Double(0.5927d), new Double(0.59808407d));
        doubleHash.put(new Double(0.5928d), new Double(0.59816348d));
        doubleHash.put(new Double(0.5929d), new Double(0.59824288d));
        doubleHash.put(new Double(0.5930d), new Double(0.59832227d));
        doubleHash.put(new Double(0.5931d), new Double(0.59840165d));
        doubleHash.put(new Double(0.5932d), new Double(0.59848102d));
        doubleHash.put(new Double(0.5933d), new Double(0.59856038d));
        doubleHash.put(new Double(0.5934d), new Double(0.59863973d));
        doubleHash.put(new Double(0.5935d), new Double(0.59871907d));
        doubleHash.put(new Double(0.5936d), new Double(0.59879841d));
        doubleHash.put(new Double(0.5937d), new Double(0.59887773d));
        doubleHash.put(new Double(0.5938d), new Double(0.59895704d));
        doubleHash.put(new Double(0.5939d), new Double(0.59903635d));
        doubleHash.put(new Double(0.5940d), new Double(0.59911564d));
        doubleHash.put(new Double(0.5941d), new Double(0.59919493d));
        doubleHash.put(new Double(0.5942d), new Double(0.59927420d));
        doubleHash.put(new Double(0.5943d), new Double(0.59935347d));
        doubleHash.put(new Double(0.5944d), new Double(0.59943273d));
        doubleHash.put(new Double(0.5945d), new Double(0.59951198d));
        doubleHash.put(new Double(0.5946d), new Double(0.59959121d));
        doubleHash.put(new Double(0.5947d), new Double(0.59967044d));
        doubleHash.put(new Double(0.5948d), new Double(0.59974966d));
        doubleHash.put(new Double(0.5949d), new Double(0.59982887d));
        doubleHash.put(new Double(0.5950d), new Double(0.59990807d));
        // The value first passes 0.6 between the previous key and this one: 0.5951 maps to
        // 0.59998727 and 0.5952 maps to 0.60006645.
        doubleHash.put(new Double(0.5951d), new Double(0.59998727d));
        doubleHash.put(new Double(0.5952d), new Double(0.60006645d));
        doubleHash.put(new Double(0.5953d), new Double(0.60014562d));
        doubleHash.put(new Double(0.5954d), new Double(0.60022478d));
        doubleHash.put(new Double(0.5955d), new Double(0.60030394d));
        doubleHash.put(new Double(0.5956d), new Double(0.60038308d));
        doubleHash.put(new Double(0.5957d), new Double(0.60046222d));
        doubleHash.put(new Double(0.5958d), new Double(0.60054134d));
        doubleHash.put(new Double(0.5959d), new Double(0.60062046d));
        doubleHash.put(new Double(0.5960d), new Double(0.60069956d));
        doubleHash.put(new Double(0.5961d), new Double(0.60077866d));
        doubleHash.put(new Double(0.5962d), new Double(0.60085775d));
        doubleHash.put(new Double(0.5963d), new Double(0.60093683d));
        doubleHash.put(new Double(0.5964d), new Double(0.60101590d));
        doubleHash.put(new Double(0.5965d), new Double(0.60109496d));
        doubleHash.put(new Double(0.5966d), new Double(0.60117401d));
        doubleHash.put(new Double(0.5967d), new Double(0.60125305d));
        doubleHash.put(new Double(0.5968d), new Double(0.60133208d));
        doubleHash.put(new Double(0.5969d), new Double(0.60141110d));
        doubleHash.put(new Double(0.5970d), new Double(0.60149011d));
        doubleHash.put(new Double(0.5971d), new Double(0.60156911d));
        doubleHash.put(new Double(0.5972d), new Double(0.60164811d));
        doubleHash.put(new Double(0.5973d), new Double(0.60172709d));
        doubleHash.put(new Double(0.5974d), new Double(0.60180607d));
        doubleHash.put(new Double(0.5975d), new Double(0.60188503d));
        doubleHash.put(new Double(0.5976d), new Double(0.60196399d));
        doubleHash.put(new Double(0.5977d), new Double(0.60204293d));
        doubleHash.put(new Double(0.5978d), new Double(0.60212187d));
        doubleHash.put(new Double(0.5979d), new Double(0.60220080d));
        doubleHash.put(new Double(0.5980d), new Double(0.60227972d));
        doubleHash.put(new Double(0.5981d), new Double(0.60235862d));
        doubleHash.put(new Double(0.5982d), new Double(0.60243752d));
        doubleHash.put(new Double(0.5983d), new Double(0.60251641d));
        doubleHash.put(new Double(0.5984d), new Double(0.60259529d));
        doubleHash.put(new Double(0.5985d), new Double(0.60267416d));
        doubleHash.put(new Double(0.5986d), new Double(0.60275302d));
        doubleHash.put(new Double(0.5987d), new Double(0.60283188d));
        doubleHash.put(new Double(0.5988d), new Double(0.60291072d));
        doubleHash.put(new Double(0.5989d), new Double(0.60298955d));
        doubleHash.put(new Double(0.5990d), new Double(0.60306838d));
        doubleHash.put(new Double(0.5991d), new Double(0.60314719d));
        doubleHash.put(new Double(0.5992d), new Double(0.60322599d));
        doubleHash.put(new Double(0.5993d), new Double(0.60330479d));
        doubleHash.put(new Double(0.5994d), new Double(0.60338357d));
        doubleHash.put(new Double(0.5995d), new Double(0.60346235d));
        doubleHash.put(new Double(0.5996d), new Double(0.60354112d));
        doubleHash.put(new Double(0.5997d), new Double(0.60361988d));
        doubleHash.put(new Double(0.5998d), new Double(0.60369862d));
        // This is the last key in this table. 0.6000 is absent, so a lookup for it returns null
        // here. From 0.5900 to this key, over 99 steps, the value rises by 0.00784086. The final
        // step, from 0.5998, adds 0.00007874.
        doubleHash.put(new Double(0.5999d), new Double(0.60377736d));
	}

	// Fills the table entries for the keys 0.6000 to 0.7999.
	private static final void getConfidence4(Hashtable<Double, Double> ct){
		// The caller must pass a non-null table. With a null ct the first put throws
		// NullPointerException and nothing is written. Hashtable also rejects null keys and
		// values, but every key and value here is a literal, so that case cannot arise inside this
		// method.
		ct.put(new Double(0.6000D), new Double(0.60385609D));//4
		ct.put(new Double(0.6001D), new Double(0.60393481D));//4
		ct.put(new Double(0.6002D), new Double(0.60401352D));//4
		ct.put(new Double(0.6003D), new Double(0.60409222D));//4
		ct.put(new Double(0.6004D), new Double(0.60417091D));//4
		ct.put(new Double(0.6005D), new Double(0.60424959D));//4
		ct.put(new Double(0.6006D), new Double(0.60432827D));//4
		ct.put(new Double(0.6007D), new Double(0.60440693D));//4
		ct.put(new Double(0.6008D), new Double(0.60448558D));//4
		ct.put(new Double(0.6009D), new Double(0.60456423D));//4
		ct.put(new Double(0.6010D), new Double(0.60464286D));//4
		ct.put(new Double(0.6011D), new Double(0.60472149D));//4
		ct.put(new Double(0.6012D), new Double(0.60480010D));//4
		ct.put(new Double(0.6013D), new Double(0.60487871D));//4
		ct.put(new Double(0.6014D), new Double(0.60495731D));//4
		ct.put(new Double(0.6015D), new Double(0.60503589D));//4
		ct.put(new Double(0.6016D), new Double(0.60511447D));//4
		ct.put(new Double(0.6017D), new Double(0.60519304D));//4
		ct.put(new Double(0.6018D), new Double(0.60527160D));//4
		ct.put(new Double(0.6019D), new Double(0.60535015D));//4
		ct.put(new Double(0.6020D), new Double(0.60542869D));//4
		ct.put(new Double(0.6021D), new Double(0.60550722D));//4
		ct.put(new Double(0.6022D), new Double(0.60558574D));//4
		ct.put(new Double(0.6023D), new Double(0.60566425D));//4
		ct.put(new Double(0.6024D), new Double(0.60574275D));//4
		ct.put(new Double(0.6025D), new Double(0.60582125D));//4
		ct.put(new Double(0.6026D), new Double(0.60589973D));//4
		ct.put(new Double(0.6027D), new Double(0.60597820D));//4
		ct.put(new Double(0.6028D), new Double(0.60605667D));//4
		ct.put(new Double(0.6029D), new Double(0.60613512D));//4
		ct.put(new Double(0.6030D), new Double(0.60621357D));//4
		ct.put(new Double(0.6031D), new Double(0.60629200D));//4
		ct.put(new Double(0.6032D), new Double(0.60637043D));//4
		ct.put(new Double(0.6033D), new Double(0.60644885D));//4
		ct.put(new Double(0.6034D), new Double(0.60652726D));//4
		ct.put(new Double(0.6035D), new Double(0.60660565D));//4
		ct.put(new Double(0.6036D), new Double(0.60668404D));//4
		ct.put(new Double(0.6037D), new Double(0.60676242D));//4
		ct.put(new Double(0.6038D), new Double(0.60684079D));//4
		ct.put(new Double(0.6039D), new Double(0.60691915D));//4
		ct.put(new Double(0.6040D), new Double(0.60699750D));//4
		ct.put(new Double(0.6041D), new Double(0.60707584D));//4
		ct.put(new Double(0.6042D), new Double(0.60715418D));//4
		ct.put(new Double(0.6043D), new Double(0.60723250D));//4
		ct.put(new Double(0.6044D), new Double(0.60731081D));//4
		ct.put(new Double(0.6045D), new Double(0.60738911D));//4
		ct.put(new Double(0.6046D), new Double(0.60746741D));//4
		ct.put(new Double(0.6047D), new Double(0.60754569D));//4
		ct.put(new Double(0.6048D), new Double(0.60762397D));//4
		ct.put(new Double(0.6049D), new Double(0.60770223D));//4
		ct.put(new Double(0.6050D), new Double(0.60778049D));//4
		ct.put(new Double(0.6051D), new Double(0.60785874D));//4
		ct.put(new Double(0.6052D), new Double(0.60793697D));//4
		ct.put(new Double(0.6053D), new Double(0.60801520D));//4
		ct.put(new Double(0.6054D), new Double(0.60809342D));//4
		ct.put(new Double(0.6055D), new Double(0.60817163D));//4
		ct.put(new Double(0.6056D), new Double(0.60824983D));//4
		ct.put(new Double(0.6057D), new Double(0.60832802D));//4
		ct.put(new Double(0.6058D), new Double(0.60840620D));//4
		ct.put(new Double(0.6059D), new Double(0.60848437D));//4
		ct.put(new Double(0.6060D), new Double(0.60856253D));//4
		ct.put(new Double(0.6061D), new Double(0.60864068D));//4
		ct.put(new Double(0.6062D), new Double(0.60871883D));//4
		ct.put(new Double(0.6063D), new Double(0.60879696D));//4
		ct.put(new Double(0.6064D), new Double(0.60887508D));//4
		ct.put(new Double(0.6065D), new Double(0.60895320D));//4
		ct.put(new Double(0.6066D), new Double(0.60903130D));//4
		ct.put(new Double(0.6067D), new Double(0.60910940D));//4
		ct.put(new Double(0.6068D), new Double(0.60918748D));//4
		ct.put(new Double(0.6069D), new Double(0.60926556D));//4
		ct.put(new Double(0.6070D), new Double(0.60934363D));//4
		ct.put(new Double(0.6071D), new Double(0.60942168D));//4
		ct.put(new Double(0.6072D), new Double(0.60949973D));//4
		ct.put(new Double(0.6073D), new Double(0.60957777D));//4
		ct.put(new Double(0.6074D), new Double(0.60965580D));//4
		ct.put(new Double(0.6075D), new Double(0.60973382D));//4
		ct.put(new Double(0.6076D), new Double(0.60981183D));//4
		ct.put(new Double(0.6077D), new Double(0.60988983D));//4
		ct.put(new Double(0.6078D), new Double(0.60996782D));//4
		ct.put(new Double(0.6079D), new Double(0.61004580D));//4
		ct.put(new Double(0.6080D), new Double(0.61012377D));//4
		ct.put(new Double(0.6081D), new Double(0.61020173D));//4
		ct.put(new Double(0.6082D), new Double(0.61027969D));//4
		ct.put(new Double(0.6083D), new Double(0.61035763D));//4
		ct.put(new Double(0.6084D), new Double(0.61043556D));//4
		ct.put(new Double(0.6085D), new Double(0.61051349D));//4
		ct.put(new Double(0.6086D), new Double(0.61059140D));//4
		ct.put(new Double(0.6087D), new Double(0.61066931D));//4
		ct.put(new Double(0.6088D), new Double(0.61074721D));//4
		ct.put(new Double(0.6089D), new Double(0.61082509D));//4
		ct.put(new Double(0.6090D), new Double(0.61090297D));//4
		ct.put(new Double(0.6091D), new Double(0.61098084D));//4
		ct.put(new Double(0.6092D), new Double(0.61105870D));//4
		ct.put(new Double(0.6093D), new Double(0.61113654D));//4
		ct.put(new Double(0.6094D), new Double(0.61121438D));//4
		ct.put(new Double(0.6095D), new Double(0.61129221D));//4
		ct.put(new Double(0.6096D), new Double(0.61137003D));//4
		ct.put(new Double(0.6097D), new Double(0.61144784D));//4
		ct.put(new Double(0.6098D), new Double(0.61152564D));//4
		ct.put(new Double(0.6099D), new Double(0.61160344D));//4
		// At 0.6100 the step to the next key is 0.00007777. The rise from 0.6000 to here is
		// 0.00782513.
		ct.put(new Double(0.6100D), new Double(0.61168122D));//4
		ct.put(new Double(0.6101D), new Double(0.61175899D));//4
		ct.put(new Double(0.6102D), new Double(0.61183675D));//4
		ct.put(new Double(0.6103D), new Double(0.61191451D));//4
		ct.put(new Double(0.6104D), new Double(0.61199225D));//4
		ct.put(new Double(0.6105D), new Double(0.61206999D));//4
		ct.put(new Double(0.6106D), new Double(0.61214771D));//4
		ct.put(new Double(0.6107D), new Double(0.61222543D));//4
		ct.put(new Double(0.6108D), new Double(0.61230314D));//4
		ct.put(new Double(0.6109D), new Double(0.61238083D));//4
		ct.put(new Double(0.6110D), new Double(0.61245852D));//4
		ct.put(new Double(0.6111D), new Double(0.61253620D));//4
		ct.put(new Double(0.6112D), new Double(0.61261387D));//4
		ct.put(new Double(0.6113D), new Double(0.61269152D));//4
		ct.put(new Double(0.6114D), new Double(0.61276917D));//4
		ct.put(new Double(0.6115D), new Double(0.61284681D));//4
		ct.put(new Double(0.6116D), new Double(0.61292444D));//4
		ct.put(new Double(0.6117D), new Double(0.61300207D));//4
		ct.put(new Double(0.6118D), new Double(0.61307968D));//4
		ct.put(new Double(0.6119D), new Double(0.61315728D));//4
		ct.put(new Double(0.6120D), new Double(0.61323487D));//4
		ct.put(new Double(0.6121D), new Double(0.61331245D));//4
		ct.put(new Double(0.6122D), new Double(0.61339003D));//4
		ct.put(new Double(0.6123D), new Double(0.61346759D));//4
		ct.put(new Double(0.6124D), new Double(0.61354515D));//4
		ct.put(new Double(0.6125D), new Double(0.61362269D));//4
		ct.put(new Double(0.6126D), new Double(0.61370023D));//4
		ct.put(new Double(0.6127D), new Double(0.61377775D));//4
		ct.put(new Double(0.6128D), new Double(0.61385527D));//4
		ct.put(new Double(0.6129D), new Double(0.61393278D));//4
		ct.put(new Double(0.6130D), new Double(0.61401027D));//4
		ct.put(new Double(0.6131D), new Double(0.61408776D));//4
		ct.put(new Double(0.6132D), new Double(0.61416524D));//4
		ct.put(new Double(0.6133D), new Double(0.61424271D));//4
		ct.put(new Double(0.6134D), new Double(0.61432017D));//4
		ct.put(new Double(0.6135D), new Double(0.61439762D));//4
		ct.put(new Double(0.6136D), new Double(0.61447506D));//4
		ct.put(new Double(0.6137D), new Double(0.61455249D));//4
		ct.put(new Double(0.6138D), new Double(0.61462991D));//4
		ct.put(new Double(0.6139D), new Double(0.61470732D));//4
		ct.put(new Double(0.6140D), new Double(0.61478472D));//4
		ct.put(new Double(0.6141D), new Double(0.61486212D));//4
		ct.put(new Double(0.6142D), new Double(0.61493950D));//4
		ct.put(new Double(0.6143D), new Double(0.61501687D));//4
		ct.put(new Double(0.6144D), new Double(0.61509424D));//4
		ct.put(new Double(0.6145D), new Double(0.61517159D));//4
		ct.put(new Double(0.6146D), new Double(0.61524894D));//4
		ct.put(new Double(0.6147D), new Double(0.61532628D));//4
		ct.put(new Double(0.6148D), new Double(0.61540360D));//4
		ct.put(new Double(0.6149D), new Double(0.61548092D));//4
		ct.put(new Double(0.6150D), new Double(0.61555823D));//4
		ct.put(new Double(0.6151D), new Double(0.61563552D));//4
		ct.put(new Double(0.6152D), new Double(0.61571281D));//4
		ct.put(new Double(0.6153D), new Double(0.61579009D));//4
		ct.put(new Double(0.6154D), new Double(0.61586736D));//4
		ct.put(new Double(0.6155D), new Double(0.61594462D));//4
		ct.put(new Double(0.6156D), new Double(0.61602187D));//4
		ct.put(new Double(0.6157D), new Double(0.61609911D));//4
		ct.put(new Double(0.6158D), new Double(0.61617634D));//4
		ct.put(new Double(0.6159D), new Double(0.61625356D));//4
		ct.put(new Double(0.6160D), new Double(0.61633078D));//4
		ct.put(new Double(0.6161D), new Double(0.61640798D));//4
		ct.put(new Double(0.6162D), new Double(0.61648517D));//4
		ct.put(new Double(0.6163D), new Double(0.61656236D));//4
		ct.put(new Double(0.6164D), new Double(0.61663953D));//4
		ct.put(new Double(0.6165D), new Double(0.61671669D));//4
		ct.put(new Double(0.6166D), new Double(0.61679385D));//4
		ct.put(new Double(0.6167D), new Double(0.61687100D));//4
		ct.put(new Double(0.6168D), new Double(0.61694813D));//4
		ct.put(new Double(0.6169D), new Double(0.61702526D));//4
		ct.put(new Double(0.6170D), new Double(0.61710238D));//4
		ct.put(new Double(0.6171D), new Double(0.61717948D));//4
		ct.put(new Double(0.6172D), new Double(0.61725658D));//4
		ct.put(new Double(0.6173D), new Double(0.61733367D));//4
		ct.put(new Double(0.6174D), new Double(0.61741075D));//4
		// From this key on, each value is below its key: 0.6175 maps to 0.61748782. Up to 0.6174
		// each value is above its key; 0.6174 maps to 0.61741075, and 0.6000 maps to 0.60385609,
		// 0.00385609 above it.
		ct.put(new Double(0.6175D), new Double(0.61748782D));//4
		ct.put(new Double(0.6176D), new Double(0.61756488D));//4
		ct.put(new Double(0.6177D), new Double(0.61764193D));//4
		ct.put(new Double(0.6178D), new Double(0.61771897D));//4
		ct.put(new Double(0.6179D), new Double(0.61779600D));//4
		ct.put(new Double(0.6180D), new Double(0.61787302D));//4
		ct.put(new Double(0.6181D), new Double(0.61795004D));//4
		ct.put(new Double(0.6182D), new Double(0.61802704D));//4
		ct.put(new Double(0.6183D), new Double(0.61810403D));//4
		ct.put(new Double(0.6184D), new Double(0.61818102D));//4
		ct.put(new Double(0.6185D), new Double(0.61825799D));//4
		ct.put(new Double(0.6186D), new Double(0.61833495D));//4
		ct.put(new Double(0.6187D), new Double(0.61841191D));//4
		ct.put(new Double(0.6188D), new Double(0.61848886D));//4
		ct.put(new Double(0.6189D), new Double(0.61856579D));//4
		ct.put(new Double(0.6190D), new Double(0.61864272D));//4
		ct.put(new Double(0.6191D), new Double(0.61871964D));//4
		ct.put(new Double(0.6192D), new Double(0.61879654D));//4
		ct.put(new Double(0.6193D), new Double(0.61887344D));//4
		ct.put(new Double(0.6194D), new Double(0.61895033D));//4
		ct.put(new Double(0.6195D), new Double(0.61902721D));//4
		ct.put(new Double(0.6196D), new Double(0.61910408D));//4
		ct.put(new Double(0.6197D), new Double(0.61918094D));//4
		ct.put(new Double(0.6198D), new Double(0.61925779D));//4
		ct.put(new Double(0.6199D), new Double(0.61933463D));//4
		// At 0.6200 the step to the next key is 0.00007682. The rise over the last 0.01 of key is
		// 0.00773024, which is 0.00009489 less than over the 0.01 before. Each later 0.01 of key
		// adds between about 0.0000095 and 0.0000097 less than the one before it.
		ct.put(new Double(0.6200D), new Double(0.61941146D));//4
		ct.put(new Double(0.6201D), new Double(0.61948828D));//4
		ct.put(new Double(0.6202D), new Double(0.61956510D));//4
		ct.put(new Double(0.6203D), new Double(0.61964190D));//4
		ct.put(new Double(0.6204D), new Double(0.61971869D));//4
		ct.put(new Double(0.6205D), new Double(0.61979548D));//4
		ct.put(new Double(0.6206D), new Double(0.61987225D));//4
		ct.put(new Double(0.6207D), new Double(0.61994902D));//4
		ct.put(new Double(0.6208D), new Double(0.62002577D));//4
		ct.put(new Double(0.6209D), new Double(0.62010252D));//4
		ct.put(new Double(0.6210D), new Double(0.62017925D));//4
		ct.put(new Double(0.6211D), new Double(0.62025598D));//4
		ct.put(new Double(0.6212D), new Double(0.62033270D));//4
		ct.put(new Double(0.6213D), new Double(0.62040940D));//4
		ct.put(new Double(0.6214D), new Double(0.62048610D));//4
		ct.put(new Double(0.6215D), new Double(0.62056279D));//4
		ct.put(new Double(0.6216D), new Double(0.62063947D));//4
		ct.put(new Double(0.6217D), new Double(0.62071614D));//4
		ct.put(new Double(0.6218D), new Double(0.62079280D));//4
		ct.put(new Double(0.6219D), new Double(0.62086945D));//4
		ct.put(new Double(0.6220D), new Double(0.62094609D));//4
		ct.put(new Double(0.6221D), new Double(0.62102272D));//4
		ct.put(new Double(0.6222D), new Double(0.62109934D));//4
		ct.put(new Double(0.6223D), new Double(0.62117596D));//4
		ct.put(new Double(0.6224D), new Double(0.62125256D));//4
		ct.put(new Double(0.6225D), new Double(0.62132915D));//4
		ct.put(new Double(0.6226D), new Double(0.62140574D));//4
		ct.put(new Double(0.6227D), new Double(0.62148231D));//4
		ct.put(new Double(0.6228D), new Double(0.62155887D));//4
		ct.put(new Double(0.6229D), new Double(0.62163543D));//4
		ct.put(new Double(0.6230D), new Double(0.62171197D));//4
		ct.put(new Double(0.6231D), new Double(0.62178851D));//4
		ct.put(new Double(0.6232D), new Double(0.62186504D));//4
		ct.put(new Double(0.6233D), new Double(0.62194155D));//4
		ct.put(new Double(0.6234D), new Double(0.62201806D));//4
		ct.put(new Double(0.6235D), new Double(0.62209456D));//4
		ct.put(new Double(0.6236D), new Double(0.62217105D));//4
		ct.put(new Double(0.6237D), new Double(0.62224753D));//4
		ct.put(new Double(0.6238D), new Double(0.62232400D));//4
		ct.put(new Double(0.6239D), new Double(0.62240046D));//4
		ct.put(new Double(0.6240D), new Double(0.62247691D));//4
		ct.put(new Double(0.6241D), new Double(0.62255335D));//4
		ct.put(new Double(0.6242D), new Double(0.62262978D));//4
		ct.put(new Double(0.6243D), new Double(0.62270620D));//4
		ct.put(new Double(0.6244D), new Double(0.62278261D));//4
		ct.put(new Double(0.6245D), new Double(0.62285901D));//4
		ct.put(new Double(0.6246D), new Double(0.62293541D));//4
		ct.put(new Double(0.6247D), new Double(0.62301179D));//4
		ct.put(new Double(0.6248D), new Double(0.62308816D));//4
		ct.put(new Double(0.6249D), new Double(0.62316453D));//4
		ct.put(new Double(0.6250D), new Double(0.62324088D));//4
		ct.put(new Double(0.6251D), new Double(0.62331723D));//4
		ct.put(new Double(0.6252D), new Double(0.62339356D));//4
		ct.put(new Double(0.6253D), new Double(0.62346989D));//4
		ct.put(new Double(0.6254D), new Double(0.62354621D));//4
		ct.put(new Double(0.6255D), new Double(0.62362251D));//4
		ct.put(new Double(0.6256D), new Double(0.62369881D));//4
		ct.put(new Double(0.6257D), new Double(0.62377510D));//4
		ct.put(new Double(0.6258D), new Double(0.62385138D));//4
		ct.put(new Double(0.6259D), new Double(0.62392765D));//4
		ct.put(new Double(0.6260D), new Double(0.62400390D));//4
		ct.put(new Double(0.6261D), new Double(0.62408015D));//4
		ct.put(new Double(0.6262D), new Double(0.62415639D));//4
		ct.put(new Double(0.6263D), new Double(0.62423263D));//4
		ct.put(new Double(0.6264D), new Double(0.62430885D));//4
		ct.put(new Double(0.6265D), new Double(0.62438506D));//4
		ct.put(new Double(0.6266D), new Double(0.62446126D));//4
		ct.put(new Double(0.6267D), new Double(0.62453745D));//4
		ct.put(new Double(0.6268D), new Double(0.62461363D));//4
		ct.put(new Double(0.6269D), new Double(0.62468981D));//4
		ct.put(new Double(0.6270D), new Double(0.62476597D));//4
		ct.put(new Double(0.6271D), new Double(0.62484213D));//4
		ct.put(new Double(0.6272D), new Double(0.62491827D));//4
		ct.put(new Double(0.6273D), new Double(0.62499441D));//4
		ct.put(new Double(0.6274D), new Double(0.62507053D));//4
		ct.put(new Double(0.6275D), new Double(0.62514665D));//4
		ct.put(new Double(0.6276D), new Double(0.62522275D));//4
		ct.put(new Double(0.6277D), new Double(0.62529885D));//4
		ct.put(new Double(0.6278D), new Double(0.62537494D));//4
		ct.put(new Double(0.6279D), new Double(0.62545102D));//4
		ct.put(new Double(0.6280D), new Double(0.62552708D));//4
		ct.put(new Double(0.6281D), new Double(0.62560314D));//4
		ct.put(new Double(0.6282D), new Double(0.62567919D));//4
		ct.put(new Double(0.6283D), new Double(0.62575523D));//4
		ct.put(new Double(0.6284D), new Double(0.62583126D));//4
		ct.put(new Double(0.6285D), new Double(0.62590728D));//4
		ct.put(new Double(0.6286D), new Double(0.62598329D));//4
		ct.put(new Double(0.6287D), new Double(0.62605929D));//4
		ct.put(new Double(0.6288D), new Double(0.62613529D));//4
		ct.put(new Double(0.6289D), new Double(0.62621127D));//4
		ct.put(new Double(0.6290D), new Double(0.62628724D));//4
		ct.put(new Double(0.6291D), new Double(0.62636320D));//4
		ct.put(new Double(0.6292D), new Double(0.62643916D));//4
		ct.put(new Double(0.6293D), new Double(0.62651510D));//4
		ct.put(new Double(0.6294D), new Double(0.62659104D));//4
		ct.put(new Double(0.6295D), new Double(0.62666696D));//4
		ct.put(new Double(0.6296D), new Double(0.62674288D));//4
		ct.put(new Double(0.6297D), new Double(0.62681878D));//4
		ct.put(new Double(0.6298D), new Double(0.62689468D));//4
		ct.put(new Double(0.6299D), new Double(0.62697057D));//4
		// At 0.6300 the step to the next key is 0.00007587. The rise since 0.6200 is 0.00763498,
		// which is 0.00009526 less than the previous block.
		ct.put(new Double(0.6300D), new Double(0.62704644D));//4
		ct.put(new Double(0.6301D), new Double(0.62712231D));//4
		ct.put(new Double(0.6302D), new Double(0.62719817D));//4
		ct.put(new Double(0.6303D), new Double(0.62727402D));//4
		ct.put(new Double(0.6304D), new Double(0.62734986D));//4
		ct.put(new Double(0.6305D), new Double(0.62742569D));//4
		ct.put(new Double(0.6306D), new Double(0.62750151D));//4
		ct.put(new Double(0.6307D), new Double(0.62757732D));//4
		ct.put(new Double(0.6308D), new Double(0.62765312D));//4
		ct.put(new Double(0.6309D), new Double(0.62772891D));//4
		ct.put(new Double(0.6310D), new Double(0.62780469D));//4
		ct.put(new Double(0.6311D), new Double(0.62788046D));//4
		ct.put(new Double(0.6312D), new Double(0.62795622D));//4
		ct.put(new Double(0.6313D), new Double(0.62803198D));//4
		ct.put(new Double(0.6314D), new Double(0.62810772D));//4
		ct.put(new Double(0.6315D), new Double(0.62818345D));//4
		ct.put(new Double(0.6316D), new Double(0.62825918D));//4
		ct.put(new Double(0.6317D), new Double(0.62833489D));//4
		ct.put(new Double(0.6318D), new Double(0.62841060D));//4
		ct.put(new Double(0.6319D), new Double(0.62848629D));//4
		ct.put(new Double(0.6320D), new Double(0.62856198D));//4
		ct.put(new Double(0.6321D), new Double(0.62863765D));//4
		ct.put(new Double(0.6322D), new Double(0.62871332D));//4
		ct.put(new Double(0.6323D), new Double(0.62878898D));//4
		ct.put(new Double(0.6324D), new Double(0.62886463D));//4
		ct.put(new Double(0.6325D), new Double(0.62894026D));//4
		ct.put(new Double(0.6326D), new Double(0.62901589D));//4
		ct.put(new Double(0.6327D), new Double(0.62909151D));//4
		ct.put(new Double(0.6328D), new Double(0.62916712D));//4
		ct.put(new Double(0.6329D), new Double(0.62924272D));//4
		ct.put(new Double(0.6330D), new Double(0.62931831D));//4
		ct.put(new Double(0.6331D), new Double(0.62939389D));//4
		ct.put(new Double(0.6332D), new Double(0.62946946D));//4
		ct.put(new Double(0.6333D), new Double(0.62954502D));//4
		ct.put(new Double(0.6334D), new Double(0.62962058D));//4
		ct.put(new Double(0.6335D), new Double(0.62969612D));//4
		ct.put(new Double(0.6336D), new Double(0.62977165D));//4
		ct.put(new Double(0.6337D), new Double(0.62984717D));//4
		ct.put(new Double(0.6338D), new Double(0.62992269D));//4
		ct.put(new Double(0.6339D), new Double(0.62999819D));//4
		ct.put(new Double(0.6340D), new Double(0.63007369D));//4
		ct.put(new Double(0.6341D), new Double(0.63014917D));//4
		ct.put(new Double(0.6342D), new Double(0.63022465D));//4
		ct.put(new Double(0.6343D), new Double(0.63030011D));//4
		ct.put(new Double(0.6344D), new Double(0.63037557D));//4
		ct.put(new Double(0.6345D), new Double(0.63045102D));//4
		ct.put(new Double(0.6346D), new Double(0.63052645D));//4
		ct.put(new Double(0.6347D), new Double(0.63060188D));//4
		ct.put(new Double(0.6348D), new Double(0.63067730D));//4
		ct.put(new Double(0.6349D), new Double(0.63075271D));//4
		ct.put(new Double(0.6350D), new Double(0.63082810D));//4
		ct.put(new Double(0.6351D), new Double(0.63090349D));//4
		ct.put(new Double(0.6352D), new Double(0.63097887D));//4
		ct.put(new Double(0.6353D), new Double(0.63105424D));//4
		ct.put(new Double(0.6354D), new Double(0.63112960D));//4
		ct.put(new Double(0.6355D), new Double(0.63120496D));//4
		ct.put(new Double(0.6356D), new Double(0.63128030D));//4
		ct.put(new Double(0.6357D), new Double(0.63135563D));//4
		ct.put(new Double(0.6358D), new Double(0.63143095D));//4
		ct.put(new Double(0.6359D), new Double(0.63150626D));//4
		ct.put(new Double(0.6360D), new Double(0.63158157D));//4
		ct.put(new Double(0.6361D), new Double(0.63165686D));//4
		ct.put(new Double(0.6362D), new Double(0.63173214D));//4
		ct.put(new Double(0.6363D), new Double(0.63180742D));//4
		ct.put(new Double(0.6364D), new Double(0.63188268D));//4
		ct.put(new Double(0.6365D), new Double(0.63195794D));//4
		ct.put(new Double(0.6366D), new Double(0.63203318D));//4
		ct.put(new Double(0.6367D), new Double(0.63210842D));//4
		ct.put(new Double(0.6368D), new Double(0.63218365D));//4
		ct.put(new Double(0.6369D), new Double(0.63225886D));//4
		ct.put(new Double(0.6370D), new Double(0.63233407D));//4
		ct.put(new Double(0.6371D), new Double(0.63240927D));//4
		ct.put(new Double(0.6372D), new Double(0.63248445D));//4
		ct.put(new Double(0.6373D), new Double(0.63255963D));//4
		ct.put(new Double(0.6374D), new Double(0.63263480D));//4
		ct.put(new Double(0.6375D), new Double(0.63270996D));//4
		ct.put(new Double(0.6376D), new Double(0.63278511D));//4
		ct.put(new Double(0.6377D), new Double(0.63286025D));//4
		ct.put(new Double(0.6378D), new Double(0.63293538D));//4
		ct.put(new Double(0.6379D), new Double(0.63301050D));//4
		ct.put(new Double(0.6380D), new Double(0.63308561D));//4
		ct.put(new Double(0.6381D), new Double(0.63316072D));//4
		ct.put(new Double(0.6382D), new Double(0.63323581D));//4
		ct.put(new Double(0.6383D), new Double(0.63331089D));//4
		ct.put(new Double(0.6384D), new Double(0.63338596D));//4
		ct.put(new Double(0.6385D), new Double(0.63346103D));//4
		ct.put(new Double(0.6386D), new Double(0.63353608D));//4
		ct.put(new Double(0.6387D), new Double(0.63361113D));//4
		ct.put(new Double(0.6388D), new Double(0.63368616D));//4
		ct.put(new Double(0.6389D), new Double(0.63376119D));//4
		ct.put(new Double(0.6390D), new Double(0.63383620D));//4
		ct.put(new Double(0.6391D), new Double(0.63391121D));//4
		ct.put(new Double(0.6392D), new Double(0.63398620D));//4
		ct.put(new Double(0.6393D), new Double(0.63406119D));//4
		ct.put(new Double(0.6394D), new Double(0.63413617D));//4
		ct.put(new Double(0.6395D), new Double(0.63421113D));//4
		ct.put(new Double(0.6396D), new Double(0.63428609D));//4
		ct.put(new Double(0.6397D), new Double(0.63436104D));//4
		ct.put(new Double(0.6398D), new Double(0.63443598D));//4
		ct.put(new Double(0.6399D), new Double(0.63451091D));//4
		// At 0.6400 the step to the next key is 0.00007491. The rise since 0.6300 is 0.00753939,
		// which is 0.00009559 less than the previous block.
		ct.put(new Double(0.6400D), new Double(0.63458583D));//4
		ct.put(new Double(0.6401D), new Double(0.63466074D));//4
		ct.put(new Double(0.6402D), new Double(0.63473564D));//4
		ct.put(new Double(0.6403D), new Double(0.63481053D));//4
		ct.put(new Double(0.6404D), new Double(0.63488541D));//4
		ct.put(new Double(0.6405D), new Double(0.63496028D));//4
		ct.put(new Double(0.6406D), new Double(0.63503515D));//4
		ct.put(new Double(0.6407D), new Double(0.63511000D));//4
		ct.put(new Double(0.6408D), new Double(0.63518484D));//4
		ct.put(new Double(0.6409D), new Double(0.63525967D));//4
		ct.put(new Double(0.6410D), new Double(0.63533450D));//4
		ct.put(new Double(0.6411D), new Double(0.63540931D));//4
		ct.put(new Double(0.6412D), new Double(0.63548412D));//4
		ct.put(new Double(0.6413D), new Double(0.63555891D));//4
		ct.put(new Double(0.6414D), new Double(0.63563370D));//4
		ct.put(new Double(0.6415D), new Double(0.63570847D));//4
		ct.put(new Double(0.6416D), new Double(0.63578324D));//4
		ct.put(new Double(0.6417D), new Double(0.63585800D));//4
		ct.put(new Double(0.6418D), new Double(0.63593274D));//4
		ct.put(new Double(0.6419D), new Double(0.63600748D));//4
		ct.put(new Double(0.6420D), new Double(0.63608221D));//4
		ct.put(new Double(0.6421D), new Double(0.63615693D));//4
		ct.put(new Double(0.6422D), new Double(0.63623164D));//4
		ct.put(new Double(0.6423D), new Double(0.63630633D));//4
		ct.put(new Double(0.6424D), new Double(0.63638102D));//4
		ct.put(new Double(0.6425D), new Double(0.63645570D));//4
		ct.put(new Double(0.6426D), new Double(0.63653037D));//4
		ct.put(new Double(0.6427D), new Double(0.63660503D));//4
		ct.put(new Double(0.6428D), new Double(0.63667969D));//4
		ct.put(new Double(0.6429D), new Double(0.63675433D));//4
		ct.put(new Double(0.6430D), new Double(0.63682896D));//4
		ct.put(new Double(0.6431D), new Double(0.63690358D));//4
		ct.put(new Double(0.6432D), new Double(0.63697819D));//4
		ct.put(new Double(0.6433D), new Double(0.63705280D));//4
		ct.put(new Double(0.6434D), new Double(0.63712739D));//4
		ct.put(new Double(0.6435D), new Double(0.63720197D));//4
		ct.put(new Double(0.6436D), new Double(0.63727655D));//4
		ct.put(new Double(0.6437D), new Double(0.63735111D));//4
		ct.put(new Double(0.6438D), new Double(0.63742567D));//4
		ct.put(new Double(0.6439D), new Double(0.63750021D));//4
		ct.put(new Double(0.6440D), new Double(0.63757475D));//4
		ct.put(new Double(0.6441D), new Double(0.63764928D));//4
		ct.put(new Double(0.6442D), new Double(0.63772379D));//4
		ct.put(new Double(0.6443D), new Double(0.63779830D));//4
		ct.put(new Double(0.6444D), new Double(0.63787280D));//4
		ct.put(new Double(0.6445D), new Double(0.63794729D));//4
		ct.put(new Double(0.6446D), new Double(0.63802176D));//4
		ct.put(new Double(0.6447D), new Double(0.63809623D));//4
		ct.put(new Double(0.6448D), new Double(0.63817069D));//4
		ct.put(new Double(0.6449D), new Double(0.63824514D));//4
		ct.put(new Double(0.6450D), new Double(0.63831958D));//4
		ct.put(new Double(0.6451D), new Double(0.63839401D));//4
		ct.put(new Double(0.6452D), new Double(0.63846843D));//4
	    ct.put(new Double(0.6453D), new Double(0.63854284D));//4
		ct.put(new Double(0.6454D), new Double(0.63861724D));//4
		ct.put(new Double(0.6455D), new Double(0.63869164D));//4
		ct.put(new Double(0.6456D), new Double(0.63876602D));//4
		ct.put(new Double(0.6457D), new Double(0.63884039D));//4
		ct.put(new Double(0.6458D), new Double(0.63891475D));//4
		ct.put(new Double(0.6459D), new Double(0.63898911D));//4
		ct.put(new Double(0.6460D), new Double(0.63906345D));//4
		ct.put(new Double(0.6461D), new Double(0.63913779D));//4
		ct.put(new Double(0.6462D), new Double(0.63921211D));//4
		ct.put(new Double(0.6463D), new Double(0.63928643D));//4
		ct.put(new Double(0.6464D), new Double(0.63936073D));//4
		ct.put(new Double(0.6465D), new Double(0.63943503D));//4
		ct.put(new Double(0.6466D), new Double(0.63950931D));//4
		ct.put(new Double(0.6467D), new Double(0.63958359D));//4
		ct.put(new Double(0.6468D), new Double(0.63965786D));//4
		ct.put(new Double(0.6469D), new Double(0.63973211D));//4
		ct.put(new Double(0.6470D), new Double(0.63980636D));//4
		ct.put(new Double(0.6471D), new Double(0.63988060D));//4
		ct.put(new Double(0.6472D), new Double(0.63995483D));//4
		ct.put(new Double(0.6473D), new Double(0.64002905D));//4
		ct.put(new Double(0.6474D), new Double(0.64010326D));//4
		ct.put(new Double(0.6475D), new Double(0.64017746D));//4
		ct.put(new Double(0.6476D), new Double(0.64025165D));//4
		ct.put(new Double(0.6477D), new Double(0.64032583D));//4
		ct.put(new Double(0.6478D), new Double(0.64040000D));//4
		ct.put(new Double(0.6479D), new Double(0.64047416D));//4
		ct.put(new Double(0.6480D), new Double(0.64054831D));//4
		ct.put(new Double(0.6481D), new Double(0.64062245D));//4
		ct.put(new Double(0.6482D), new Double(0.64069659D));//4
		ct.put(new Double(0.6483D), new Double(0.64077071D));//4
		ct.put(new Double(0.6484D), new Double(0.64084482D));//4
		ct.put(new Double(0.6485D), new Double(0.64091893D));//4
		ct.put(new Double(0.6486D), new Double(0.64099302D));//4
		ct.put(new Double(0.6487D), new Double(0.64106710D));//4
		ct.put(new Double(0.6488D), new Double(0.64114118D));//4
		ct.put(new Double(0.6489D), new Double(0.64121524D));//4
		ct.put(new Double(0.6490D), new Double(0.64128930D));//4
		ct.put(new Double(0.6491D), new Double(0.64136335D));//4
		ct.put(new Double(0.6492D), new Double(0.64143738D));//4
		ct.put(new Double(0.6493D), new Double(0.64151141D));//4
		ct.put(new Double(0.6494D), new Double(0.64158543D));//4
		ct.put(new Double(0.6495D), new Double(0.64165943D));//4
		ct.put(new Double(0.6496D), new Double(0.64173343D));//4
		ct.put(new Double(0.6497D), new Double(0.64180742D));//4
		ct.put(new Double(0.6498D), new Double(0.64188140D));//4
		ct.put(new Double(0.6499D), new Double(0.64195537D));//4
		// At 0.6500 the step to the next key is 0.00007395, and the step from 0.6499 into this key
		// is 0.00007396. The rise since 0.6400 is 0.00744350.
		ct.put(new Double(0.6500D), new Double(0.64202933D));//4
		ct.put(new Double(0.6501D), new Double(0.64210328D));//4
		ct.put(new Double(0.6502D), new Double(0.64217722D));//4
		ct.put(new Double(0.6503D), new Double(0.64225115D));//4
		ct.put(new Double(0.6504D), new Double(0.64232507D));//4
		ct.put(new Double(0.6505D), new Double(0.64239898D));//4
		ct.put(new Double(0.6506D), new Double(0.64247288D));//4
		ct.put(new Double(0.6507D), new Double(0.64254677D));//4
		ct.put(new Double(0.6508D), new Double(0.64262066D));//4
		ct.put(new Double(0.6509D), new Double(0.64269453D));//4
		ct.put(new Double(0.6510D), new Double(0.64276839D));//4
		ct.put(new Double(0.6511D), new Double(0.64284225D));//4
		ct.put(new Double(0.6512D), new Double(0.64291609D));//4
		ct.put(new Double(0.6513D), new Double(0.64298993D));//4
		ct.put(new Double(0.6514D), new Double(0.64306375D));//4
		ct.put(new Double(0.6515D), new Double(0.64313757D));//4
		ct.put(new Double(0.6516D), new Double(0.64321137D));//4
		ct.put(new Double(0.6517D), new Double(0.64328517D));//4
		ct.put(new Double(0.6518D), new Double(0.64335895D));//4
		ct.put(new Double(0.6519D), new Double(0.64343273D));//4
		ct.put(new Double(0.6520D), new Double(0.64350650D));//4
		ct.put(new Double(0.6521D), new Double(0.64358026D));//4
		ct.put(new Double(0.6522D), new Double(0.64365400D));//4
		ct.put(new Double(0.6523D), new Double(0.64372774D));//4
		ct.put(new Double(0.6524D), new Double(0.64380147D));//4
		ct.put(new Double(0.6525D), new Double(0.64387519D));//4
		ct.put(new Double(0.6526D), new Double(0.64394890D));//4
		ct.put(new Double(0.6527D), new Double(0.64402260D));//4
		ct.put(new Double(0.6528D), new Double(0.64409629D));//4
		ct.put(new Double(0.6529D), new Double(0.64416997D));//4
		ct.put(new Double(0.6530D), new Double(0.64424364D));//4
		ct.put(new Double(0.6531D), new Double(0.64431730D));//4
		ct.put(new Double(0.6532D), new Double(0.64439095D));//4
		ct.put(new Double(0.6533D), new Double(0.64446460D));//4
		ct.put(new Double(0.6534D), new Double(0.64453823D));//4
		ct.put(new Double(0.6535D), new Double(0.64461185D));//4
		ct.put(new Double(0.6536D), new Double(0.64468546D));//4
		ct.put(new Double(0.6537D), new Double(0.64475907D));//4
		ct.put(new Double(0.6538D), new Double(0.64483266D));//4
		ct.put(new Double(0.6539D), new Double(0.64490625D));//4
		ct.put(new Double(0.6540D), new Double(0.64497982D));//4
		ct.put(new Double(0.6541D), new Double(0.64505339D));//4
		ct.put(new Double(0.6542D), new Double(0.64512694D));//4
		ct.put(new Double(0.6543D), new Double(0.64520049D));//4
		ct.put(new Double(0.6544D), new Double(0.64527402D));//4
		ct.put(new Double(0.6545D), new Double(0.64534755D));//4
		ct.put(new Double(0.6546D), new Double(0.64542107D));//4
		ct.put(new Double(0.6547D), new Double(0.64549457D));//4
		ct.put(new Double(0.6548D), new Double(0.64556807D));//4
		ct.put(new Double(0.6549D), new Double(0.64564156D));//4
		ct.put(new Double(0.6550D), new Double(0.64571504D));//4
		ct.put(new Double(0.6551D), new Double(0.64578851D));//4
		ct.put(new Double(0.6552D), new Double(0.64586197D));//4
		ct.put(new Double(0.6553D), new Double(0.64593542D));//4
		ct.put(new Double(0.6554D), new Double(0.64600886D));//4
		ct.put(new Double(0.6555D), new Double(0.64608229D));//4
		ct.put(new Double(0.6556D), new Double(0.64615571D));//4
		ct.put(new Double(0.6557D), new Double(0.64622912D));//4
		ct.put(new Double(0.6558D), new Double(0.64630252D));//4
		ct.put(new Double(0.6559D), new Double(0.64637591D));//4
		ct.put(new Double(0.6560D), new Double(0.64644929D));//4
		ct.put(new Double(0.6561D), new Double(0.64652267D));//4
		ct.put(new Double(0.6562D), new Double(0.64659603D));//4
		ct.put(new Double(0.6563D), new Double(0.64666938D));//4
		ct.put(new Double(0.6564D), new Double(0.64674273D));//4
		ct.put(new Double(0.6565D), new Double(0.64681606D));//4
		ct.put(new Double(0.6566D), new Double(0.64688939D));//4
		ct.put(new Double(0.6567D), new Double(0.64696270D));//4
		ct.put(new Double(0.6568D), new Double(0.64703601D));//4
		ct.put(new Double(0.6569D), new Double(0.64710930D));//4
		ct.put(new Double(0.6570D), new Double(0.64718259D));//4
		ct.put(new Double(0.6571D), new Double(0.64725586D));//4
		ct.put(new Double(0.6572D), new Double(0.64732913D));//4
		ct.put(new Double(0.6573D), new Double(0.64740239D));//4
		ct.put(new Double(0.6574D), new Double(0.64747564D));//4
		ct.put(new Double(0.6575D), new Double(0.64754887D));//4
		ct.put(new Double(0.6576D), new Double(0.64762210D));//4
		ct.put(new Double(0.6577D), new Double(0.64769532D));//4
		ct.put(new Double(0.6578D), new Double(0.64776853D));//4
		ct.put(new Double(0.6579D), new Double(0.64784173D));//4
		ct.put(new Double(0.6580D), new Double(0.64791492D));//4
		ct.put(new Double(0.6581D), new Double(0.64798810D));//4
		ct.put(new Double(0.6582D), new Double(0.64806127D));//4
		ct.put(new Double(0.6583D), new Double(0.64813443D));//4
		ct.put(new Double(0.6584D), new Double(0.64820758D));//4
		ct.put(new Double(0.6585D), new Double(0.64828072D));//4
		ct.put(new Double(0.6586D), new Double(0.64835385D));//4
		ct.put(new Double(0.6587D), new Double(0.64842698D));//4
		ct.put(new Double(0.6588D), new Double(0.64850009D));//4
		ct.put(new Double(0.6589D), new Double(0.64857319D));//4
		ct.put(new Double(0.6590D), new Double(0.64864628D));//4
		ct.put(new Double(0.6591D), new Double(0.64871937D));//4
		ct.put(new Double(0.6592D), new Double(0.64879244D));//4
		ct.put(new Double(0.6593D), new Double(0.64886551D));//4
		ct.put(new Double(0.6594D), new Double(0.64893856D));//4
		ct.put(new Double(0.6595D), new Double(0.64901161D));//4
		ct.put(new Double(0.6596D), new Double(0.64908464D));//4
		ct.put(new Double(0.6597D), new Double(0.64915767D));//4
		ct.put(new Double(0.6598D), new Double(0.64923068D));//4
		ct.put(new Double(0.6599D), new Double(0.64930369D));//4
		// At 0.6600 the step to the next key is 0.00007299. The rise since 0.6500 is 0.00734736.
		ct.put(new Double(0.6600D), new Double(0.64937669D));//4
		ct.put(new Double(0.6601D), new Double(0.64944968D));//4
		ct.put(new Double(0.6602D), new Double(0.64952265D));//4
		ct.put(new Double(0.6603D), new Double(0.64959562D));//4
		ct.put(new Double(0.6604D), new Double(0.64966858D));//4
		ct.put(new Double(0.6605D), new Double(0.64974153D));//4
		ct.put(new Double(0.6606D), new Double(0.64981447D));//4
		ct.put(new Double(0.6607D), new Double(0.64988740D));//4
		ct.put(new Double(0.6608D), new Double(0.64996032D));//4
		ct.put(new Double(0.6609D), new Double(0.65003323D));//4
		ct.put(new Double(0.6610D), new Double(0.65010613D));//4
		ct.put(new Double(0.6611D), new Double(0.65017902D));//4
		ct.put(new Double(0.6612D), new Double(0.65025190D));//4
		ct.put(new Double(0.6613D), new Double(0.65032477D));//4
		ct.put(new Double(0.6614D), new Double(0.65039763D));//4
		ct.put(new Double(0.6615D), new Double(0.65047049D));//4
		ct.put(new Double(0.6616D), new Double(0.65054333D));//4
		ct.put(new Double(0.6617D), new Double(0.65061616D));//4
		ct.put(new Double(0.6618D), new Double(0.65068899D));//4
		ct.put(new Double(0.6619D), new Double(0.65076180D));//4
		ct.put(new Double(0.6620D), new Double(0.65083460D));//4
		ct.put(new Double(0.6621D), new Double(0.65090740D));//4
		ct.put(new Double(0.6622D), new Double(0.65098018D));//4
		ct.put(new Double(0.6623D), new Double(0.65105296D));//4
		ct.put(new Double(0.6624D), new Double(0.65112573D));//4
		ct.put(new Double(0.6625D), new Double(0.65119848D));//4
		ct.put(new Double(0.6626D), new Double(0.65127123D));//4
		ct.put(new Double(0.6627D), new Double(0.65134396D));//4
		ct.put(new Double(0.6628D), new Double(0.65141669D));//4
		ct.put(new Double(0.6629D), new Double(0.65148941D));//4
		ct.put(new Double(0.6630D), new Double(0.65156212D));//4
		ct.put(new Double(0.6631D), new Double(0.65163482D));//4
		ct.put(new Double(0.6632D), new Double(0.65170750D));//4
		ct.put(new Double(0.6633D), new Double(0.65178018D));//4
		ct.put(new Double(0.6634D), new Double(0.65185285D));//4
		ct.put(new Double(0.6635D), new Double(0.65192551D));//4
		ct.put(new Double(0.6636D), new Double(0.65199816D));//4
		ct.put(new Double(0.6637D), new Double(0.65207080D));//4
		ct.put(new Double(0.6638D), new Double(0.65214343D));//4
		ct.put(new Double(0.6639D), new Double(0.65221605D));//4
		ct.put(new Double(0.6640D), new Double(0.65228867D));//4
		ct.put(new Double(0.6641D), new Double(0.65236127D));//4
		ct.put(new Double(0.6642D), new Double(0.65243386D));//4
		ct.put(new Double(0.6643D), new Double(0.65250644D));//4
		ct.put(new Double(0.6644D), new Double(0.65257901D));//4
		ct.put(new Double(0.6645D), new Double(0.65265158D));//4
		ct.put(new Double(0.6646D), new Double(0.65272413D));//4
		ct.put(new Double(0.6647D), new Double(0.65279668D));//4
		ct.put(new Double(0.6648D), new Double(0.65286921D));//4
		ct.put(new Double(0.6649D), new Double(0.65294173D));//4
		ct.put(new Double(0.6650D), new Double(0.65301425D));//4
		ct.put(new Double(0.6651D), new Double(0.65308676D));//4
		ct.put(new Double(0.6652D), new Double(0.65315925D));//4
		ct.put(new Double(0.6653D), new Double(0.65323174D));//4
		ct.put(new Double(0.6654D), new Double(0.65330421D));//4
		ct.put(new Double(0.6655D), new Double(0.65337668D));//4
		ct.put(new Double(0.6656D), new Double(0.65344914D));//4
		ct.put(new Double(0.6657D), new Double(0.65352159D));//4
		ct.put(new Double(0.6658D), new Double(0.65359402D));//4
		ct.put(new Double(0.6659D), new Double(0.65366645D));//4
		ct.put(new Double(0.6660D), new Double(0.65373887D));//4
		ct.put(new Double(0.6661D), new Double(0.65381128D));//4
		ct.put(new Double(0.6662D), new Double(0.65388368D));//4
		ct.put(new Double(0.6663D), new Double(0.65395607D));//4
		ct.put(new Double(0.6664D), new Double(0.65402845D));//4
		ct.put(new Double(0.6665D), new Double(0.65410082D));//4
		ct.put(new Double(0.6666D), new Double(0.65417318D));//4
		ct.put(new Double(0.6667D), new Double(0.65424553D));//4
		ct.put(new Double(0.6668D), new Double(0.65431787D));//4
		ct.put(new Double(0.6669D), new Double(0.65439020D));//4
		ct.put(new Double(0.6670D), new Double(0.65446253D));//4
		ct.put(new Double(0.6671D), new Double(0.65453484D));//4
		ct.put(new Double(0.6672D), new Double(0.65460714D));//4
		ct.put(new Double(0.6673D), new Double(0.65467943D));//4
		ct.put(new Double(0.6674D), new Double(0.65475172D));//4
		ct.put(new Double(0.6675D), new Double(0.65482399D));//4
		ct.put(new Double(0.6676D), new Double(0.65489626D));//4
		ct.put(new Double(0.6677D), new Double(0.65496851D));//4
		ct.put(new Double(0.6678D), new Double(0.65504075D));//4
		ct.put(new Double(0.6679D), new Double(0.65511299D));//4
		ct.put(new Double(0.6680D), new Double(0.65518522D));//4
		ct.put(new Double(0.6681D), new Double(0.65525743D));//4
		ct.put(new Double(0.6682D), new Double(0.65532964D));//4
		ct.put(new Double(0.6683D), new Double(0.65540183D));//4
		ct.put(new Double(0.6684D), new Double(0.65547402D));//4
		ct.put(new Double(0.6685D), new Double(0.65554620D));//4
		ct.put(new Double(0.6686D), new Double(0.65561837D));//4
		ct.put(new Double(0.6687D), new Double(0.65569053D));//4
		ct.put(new Double(0.6688D), new Double(0.65576267D));//4
		ct.put(new Double(0.6689D), new Double(0.65583481D));//4
		ct.put(new Double(0.6690D), new Double(0.65590694D));//4
		ct.put(new Double(0.6691D), new Double(0.65597906D));//4
		ct.put(new Double(0.6692D), new Double(0.65605117D));//4
		ct.put(new Double(0.6693D), new Double(0.65612327D));//4
		ct.put(new Double(0.6694D), new Double(0.65619536D));//4
		ct.put(new Double(0.6695D), new Double(0.65626744D));//4
		ct.put(new Double(0.6696D), new Double(0.65633951D));//4
		ct.put(new Double(0.6697D), new Double(0.65641158D));//4
		ct.put(new Double(0.6698D), new Double(0.65648363D));//4
		ct.put(new Double(0.6699D), new Double(0.65655567D));//4
		// At 0.6700 the step to the next key is 0.00007203. The rise since 0.6600 is 0.00725101.
		ct.put(new Double(0.6700D), new Double(0.65662770D));//4
		ct.put(new Double(0.6701D), new Double(0.65669973D));//4
		ct.put(new Double(0.6702D), new Double(0.65677174D));//4
		ct.put(new Double(0.6703D), new Double(0.65684374D));//4
		ct.put(new Double(0.6704D), new Double(0.65691574D));//4
		ct.put(new Double(0.6705D), new Double(0.65698772D));//4
		ct.put(new Double(0.6706D), new Double(0.65705970D));//4
		ct.put(new Double(0.6707D), new Double(0.65713166D));//4
		ct.put(new Double(0.6708D), new Double(0.65720362D));//4
		ct.put(new Double(0.6709D), new Double(0.65727556D));//4
		ct.put(new Double(0.6710D), new Double(0.65734750D));//4
		ct.put(new Double(0.6711D), new Double(0.65741942D));//4
		ct.put(new Double(0.6712D), new Double(0.65749134D));//4
		ct.put(new Double(0.6713D), new Double(0.65756325D));//4
		ct.put(new Double(0.6714D), new Double(0.65763515D));//4
		ct.put(new Double(0.6715D), new Double(0.65770703D));//4
		ct.put(new Double(0.6716D), new Double(0.65777891D));//4
		ct.put(new Double(0.6717D), new Double(0.65785078D));//4
		ct.put(new Double(0.6718D), new Double(0.65792264D));//4
		ct.put(new Double(0.6719D), new Double(0.65799449D));//4
		ct.put(new Double(0.6720D), new Double(0.65806633D));//4
		ct.put(new Double(0.6721D), new Double(0.65813816D));//4
		ct.put(new Double(0.6722D), new Double(0.65820998D));//4
		ct.put(new Double(0.6723D), new Double(0.65828179D));//4
		ct.put(new Double(0.6724D), new Double(0.65835359D));//4
		ct.put(new Double(0.6725D), new Double(0.65842538D));//4
		ct.put(new Double(0.6726D), new Double(0.65849716D));//4
		ct.put(new Double(0.6727D), new Double(0.65856893D));//4
		ct.put(new Double(0.6728D), new Double(0.65864070D));//4
		ct.put(new Double(0.6729D), new Double(0.65871245D));//4
		ct.put(new Double(0.6730D), new Double(0.65878419D));//4
		ct.put(new Double(0.6731D), new Double(0.65885593D));//4
		ct.put(new Double(0.6732D), new Double(0.65892765D));//4
		ct.put(new Double(0.6733D), new Double(0.65899936D));//4
		ct.put(new Double(0.6734D), new Double(0.65907107D));//4
		ct.put(new Double(0.6735D), new Double(0.65914276D));//4
		ct.put(new Double(0.6736D), new Double(0.65921445D));//4
		ct.put(new Double(0.6737D), new Double(0.65928612D));//4
		ct.put(new Double(0.6738D), new Double(0.65935779D));//4
		ct.put(new Double(0.6739D), new Double(0.65942945D));//4
		ct.put(new Double(0.6740D), new Double(0.65950109D));//4
		ct.put(new Double(0.6741D), new Double(0.65957273D));//4
		ct.put(new Double(0.6742D), new Double(0.65964436D));//4
		ct.put(new Double(0.6743D), new Double(0.65971597D));//4
		ct.put(new Double(0.6744D), new Double(0.65978758D));//4
		ct.put(new Double(0.6745D), new Double(0.65985918D));//4
		ct.put(new Double(0.6746D), new Double(0.65993077D));//4
		ct.put(new Double(0.6747D), new Double(0.66000235D));//4
		ct.put(new Double(0.6748D), new Double(0.66007392D));//4
		ct.put(new Double(0.6749D), new Double(0.66014548D));//4
		ct.put(new Double(0.6750D), new Double(0.66021703D));//4
		ct.put(new Double(0.6751D), new Double(0.66028857D));//4
		ct.put(new Double(0.6752D), new Double(0.66036010D));//4
		ct.put(new Double(0.6753D), new Double(0.66043162D));//4
		ct.put(new Double(0.6754D), new Double(0.66050313D));//4
		ct.put(new Double(0.6755D), new Double(0.66057463D));//4
		ct.put(new Double(0.6756D), new Double(0.66064612D));//4
		ct.put(new Double(0.6757D), new Double(0.66071760D));//4
		ct.put(new Double(0.6758D), new Double(0.66078908D));//4
		ct.put(new Double(0.6759D), new Double(0.66086054D));//4
		ct.put(new Double(0.6760D), new Double(0.66093199D));//4
		ct.put(new Double(0.6761D), new Double(0.66100344D));//4
		ct.put(new Double(0.6762D), new Double(0.66107487D));//4
		ct.put(new Double(0.6763D), new Double(0.66114630D));//4
		ct.put(new Double(0.6764D), new Double(0.66121771D));//4
		ct.put(new Double(0.6765D), new Double(0.66128911D));//4
		ct.put(new Double(0.6766D), new Double(0.66136051D));//4
		ct.put(new Double(0.6767D), new Double(0.66143190D));//4
		ct.put(new Double(0.6768D), new Double(0.66150327D));//4
		ct.put(new Double(0.6769D), new Double(0.66157464D));//4
		ct.put(new Double(0.6770D), new Double(0.66164599D));//4
		ct.put(new Double(0.6771D), new Double(0.66171734D));//4
		ct.put(new Double(0.6772D), new Double(0.66178868D));//4
		ct.put(new Double(0.6773D), new Double(0.66186001D));//4
		ct.put(new Double(0.6774D), new Double(0.66193133D));//4
		ct.put(new Double(0.6775D), new Double(0.66200263D));//4
		ct.put(new Double(0.6776D), new Double(0.66207393D));//4
		ct.put(new Double(0.6777D), new Double(0.66214522D));//4
		ct.put(new Double(0.6778D), new Double(0.66221650D));//4
		ct.put(new Double(0.6779D), new Double(0.66228777D));//4
		ct.put(new Double(0.6780D), new Double(0.66235903D));//4
		ct.put(new Double(0.6781D), new Double(0.66243028D));//4
		ct.put(new Double(0.6782D), new Double(0.66250152D));//4
		ct.put(new Double(0.6783D), new Double(0.66257275D));//4
		ct.put(new Double(0.6784D), new Double(0.66264397D));//4
		ct.put(new Double(0.6785D), new Double(0.66271519D));//4
		ct.put(new Double(0.6786D), new Double(0.66278639D));//4
		ct.put(new Double(0.6787D), new Double(0.66285758D));//4
		ct.put(new Double(0.6788D), new Double(0.66292876D));//4
		ct.put(new Double(0.6789D), new Double(0.66299994D));//4
		ct.put(new Double(0.6790D), new Double(0.66307110D));//4
		ct.put(new Double(0.6791D), new Double(0.66314225D));//4
		ct.put(new Double(0.6792D), new Double(0.66321340D));//4
		ct.put(new Double(0.6793D), new Double(0.66328453D));//4
		ct.put(new Double(0.6794D), new Double(0.66335566D));//4
		ct.put(new Double(0.6795D), new Double(0.66342677D));//4
		ct.put(new Double(0.6796D), new Double(0.66349788D));//4
		ct.put(new Double(0.6797D), new Double(0.66356897D));//4
		ct.put(new Double(0.6798D), new Double(0.66364006D));//4
		ct.put(new Double(0.6799D), new Double(0.66371114D));//4
		// At 0.6800 the step to the next key is 0.00007106. The rise since 0.6700 is 0.00715450.
		ct.put(new Double(0.6800D), new Double(0.66378220D));//4
		ct.put(new Double(0.6801D), new Double(0.66385326D));//4
		ct.put(new Double(0.6802D), new Double(0.66392431D));//4
		ct.put(new Double(0.6803D), new Double(0.66399535D));//4
		ct.put(new Double(0.6804D), new Double(0.66406637D));//4
		ct.put(new Double(0.6805D), new Double(0.66413739D));//4
		ct.put(new Double(0.6806D), new Double(0.66420840D));//4
		ct.put(new Double(0.6807D), new Double(0.66427940D));//4
		ct.put(new Double(0.6808D), new Double(0.66435039D));//4
		ct.put(new Double(0.6809D), new Double(0.66442137D));//4
		ct.put(new Double(0.6810D), new Double(0.66449234D));//4
		ct.put(new Double(0.6811D), new Double(0.66456330D));//4
		ct.put(new Double(0.6812D), new Double(0.66463425D));//4
		ct.put(new Double(0.6813D), new Double(0.66470519D));//4
		ct.put(new Double(0.6814D), new Double(0.66477612D));//4
		ct.put(new Double(0.6815D), new Double(0.66484705D));//4
		ct.put(new Double(0.6816D), new Double(0.66491796D));//4
		ct.put(new Double(0.6817D), new Double(0.66498886D));//4
		ct.put(new Double(0.6818D), new Double(0.66505975D));//4
		ct.put(new Double(0.6819D), new Double(0.66513064D));//4
		ct.put(new Double(0.6820D), new Double(0.66520151D));//4
		ct.put(new Double(0.6821D), new Double(0.66527237D));//4
		ct.put(new Double(0.6822D), new Double(0.66534323D));//4
		ct.put(new Double(0.6823D), new Double(0.66541407D));//4
		ct.put(new Double(0.6824D), new Double(0.66548491D));//4
		ct.put(new Double(0.6825D), new Double(0.66555573D));//4
		ct.put(new Double(0.6826D), new Double(0.66562655D));//4
		ct.put(new Double(0.6827D), new Double(0.66569735D));//4
		ct.put(new Double(0.6828D), new Double(0.66576815D));//4
		ct.put(new Double(0.6829D), new Double(0.66583894D));//4
		ct.put(new Double(0.6830D), new Double(0.66590971D));//4
		ct.put(new Double(0.6831D), new Double(0.66598048D));//4
		ct.put(new Double(0.6832D), new Double(0.66605124D));//4
		ct.put(new Double(0.6833D), new Double(0.66612199D));//4
		ct.put(new Double(0.6834D), new Double(0.66619272D));//4
		ct.put(new Double(0.6835D), new Double(0.66626345D));//4
		ct.put(new Double(0.6836D), new Double(0.66633417D));//4
		ct.put(new Double(0.6837D), new Double(0.66640488D));//4
		ct.put(new Double(0.6838D), new Double(0.66647558D));//4
		ct.put(new Double(0.6839D), new Double(0.66654627D));//4
		ct.put(new Double(0.6840D), new Double(0.66661695D));//4
		ct.put(new Double(0.6841D), new Double(0.66668762D));//4
		ct.put(new Double(0.6842D), new Double(0.66675828D));//4
		ct.put(new Double(0.6843D), new Double(0.66682893D));//4
		ct.put(new Double(0.6844D), new Double(0.66689957D));//4
		ct.put(new Double(0.6845D), new Double(0.66697020D));//4
		ct.put(new Double(0.6846D), new Double(0.66704083D));//4
		ct.put(new Double(0.6847D), new Double(0.66711144D));//4
		ct.put(new Double(0.6848D), new Double(0.66718204D));//4
		ct.put(new Double(0.6849D), new Double(0.66725264D));//4
		ct.put(new Double(0.6850D), new Double(0.66732322D));//4
		ct.put(new Double(0.6851D), new Double(0.66739379D));//4
		ct.put(new Double(0.6852D), new Double(0.66746436D));//4
		ct.put(new Double(0.6853D), new Double(0.66753491D));//4
		ct.put(new Double(0.6854D), new Double(0.66760546D));//4
		ct.put(new Double(0.6855D), new Double(0.66767599D));//4
		ct.put(new Double(0.6856D), new Double(0.66774652D));//4
		ct.put(new Double(0.6857D), new Double(0.66781703D));//4
		ct.put(new Double(0.6858D), new Double(0.66788754D));//4
		ct.put(new Double(0.6859D), new Double(0.66795804D));//4
		ct.put(new Double(0.6860D), new Double(0.66802852D));//4
		ct.put(new Double(0.6861D), new Double(0.66809900D));//4
		ct.put(new Double(0.6862D), new Double(0.66816947D));//4
		ct.put(new Double(0.6863D), new Double(0.66823992D));//4
		ct.put(new Double(0.6864D), new Double(0.66831037D));//4
		ct.put(new Double(0.6865D), new Double(0.66838081D));//4
		ct.put(new Double(0.6866D), new Double(0.66845124D));//4
		ct.put(new Double(0.6867D), new Double(0.66852166D));//4
		ct.put(new Double(0.6868D), new Double(0.66859207D));//4
		ct.put(new Double(0.6869D), new Double(0.66866247D));//4
		ct.put(new Double(0.6870D), new Double(0.66873286D));//4
		ct.put(new Double(0.6871D), new Double(0.66880324D));//4
		ct.put(new Double(0.6872D), new Double(0.66887361D));//4
		ct.put(new Double(0.6873D), new Double(0.66894397D));//4
		ct.put(new Double(0.6874D), new Double(0.66901432D));//4
		ct.put(new Double(0.6875D), new Double(0.66908466D));//4
		ct.put(new Double(0.6876D), new Double(0.66915499D));//4
		ct.put(new Double(0.6877D), new Double(0.66922532D));//4
		ct.put(new Double(0.6878D), new Double(0.66929563D));//4
		ct.put(new Double(0.6879D), new Double(0.66936593D));//4
		ct.put(new Double(0.6880D), new Double(0.66943623D));//4
		ct.put(new Double(0.6881D), new Double(0.66950651D));//4
		ct.put(new Double(0.6882D), new Double(0.66957678D));//4
		ct.put(new Double(0.6883D), new Double(0.66964705D));//4
		ct.put(new Double(0.6884D), new Double(0.66971730D));//4
		ct.put(new Double(0.6885D), new Double(0.66978755D));//4
		ct.put(new Double(0.6886D), new Double(0.66985778D));//4
		ct.put(new Double(0.6887D), new Double(0.66992801D));//4
		ct.put(new Double(0.6888D), new Double(0.66999822D));//4
		ct.put(new Double(0.6889D), new Double(0.67006843D));//4
		ct.put(new Double(0.6890D), new Double(0.67013863D));//4
		ct.put(new Double(0.6891D), new Double(0.67020881D));//4
		ct.put(new Double(0.6892D), new Double(0.67027899D));//4
		ct.put(new Double(0.6893D), new Double(0.67034916D));//4
		ct.put(new Double(0.6894D), new Double(0.67041932D));//4
		ct.put(new Double(0.6895D), new Double(0.67048947D));//4
		ct.put(new Double(0.6896D), new Double(0.67055960D));//4
		ct.put(new Double(0.6897D), new Double(0.67062973D));//4
		ct.put(new Double(0.6898D), new Double(0.67069985D));//4
		ct.put(new Double(0.6899D), new Double(0.67076996D));//4
		// At 0.6900 the step to the next key is 0.00007009. The rise since 0.6800 is 0.00705786.
		ct.put(new Double(0.6900D), new Double(0.67084006D));//4
		ct.put(new Double(0.6901D), new Double(0.67091015D));//4
		ct.put(new Double(0.6902D), new Double(0.67098023D));//4
		ct.put(new Double(0.6903D), new Double(0.67105030D));//4
		ct.put(new Double(0.6904D), new Double(0.67112037D));//4
		ct.put(new Double(0.6905D), new Double(0.67119042D));//4
		ct.put(new Double(0.6906D), new Double(0.67126046D));//4
		ct.put(new Double(0.6907D), new Double(0.67133049D));//4
		ct.put(new Double(0.6908D), new Double(0.67140051D));//4
		ct.put(new Double(0.6909D), new Double(0.67147053D));//4
		ct.put(new Double(0.6910D), new Double(0.67154053D));//4
		ct.put(new Double(0.6911D), new Double(0.67161052D));//4
		ct.put(new Double(0.6912D), new Double(0.67168051D));//4
		ct.put(new Double(0.6913D), new Double(0.67175048D));//4
		ct.put(new Double(0.6914D), new Double(0.67182045D));//4
		ct.put(new Double(0.6915D), new Double(0.67189040D));//4
		ct.put(new Double(0.6916D), new Double(0.67196035D));//4
		ct.put(new Double(0.6917D), new Double(0.67203028D));//4
		ct.put(new Double(0.6918D), new Double(0.67210021D));//4
		ct.put(new Double(0.6919D), new Double(0.67217012D));//4
		ct.put(new Double(0.6920D), new Double(0.67224003D));//4
		ct.put(new Double(0.6921D), new Double(0.67230993D));//4
		ct.put(new Double(0.6922D), new Double(0.67237981D));//4
		ct.put(new Double(0.6923D), new Double(0.67244969D));//4
		ct.put(new Double(0.6924D), new Double(0.67251956D));//4
		ct.put(new Double(0.6925D), new Double(0.67258942D));//4
		ct.put(new Double(0.6926D), new Double(0.67265926D));//4
		ct.put(new Double(0.6927D), new Double(0.67272910D));//4
		ct.put(new Double(0.6928D), new Double(0.67279893D));//4
		ct.put(new Double(0.6929D), new Double(0.67286875D));//4
		ct.put(new Double(0.6930D), new Double(0.67293856D));//4
		ct.put(new Double(0.6931D), new Double(0.67300836D));//4
		ct.put(new Double(0.6932D), new Double(0.67307815D));//4
		ct.put(new Double(0.6933D), new Double(0.67314793D));//4
		ct.put(new Double(0.6934D), new Double(0.67321770D));//4
		ct.put(new Double(0.6935D), new Double(0.67328746D));//4
		ct.put(new Double(0.6936D), new Double(0.67335722D));//4
		ct.put(new Double(0.6937D), new Double(0.67342696D));//4
		ct.put(new Double(0.6938D), new Double(0.67349669D));//4
		ct.put(new Double(0.6939D), new Double(0.67356641D));//4
		ct.put(new Double(0.6940D), new Double(0.67363613D));//4
		ct.put(new Double(0.6941D), new Double(0.67370583D));//4
		ct.put(new Double(0.6942D), new Double(0.67377552D));//4
		ct.put(new Double(0.6943D), new Double(0.67384521D));//4
		ct.put(new Double(0.6944D), new Double(0.67391488D));//4
		ct.put(new Double(0.6945D), new Double(0.67398455D));//4
		ct.put(new Double(0.6946D), new Double(0.67405420D));//4
		ct.put(new Double(0.6947D), new Double(0.67412385D));//4
		ct.put(new Double(0.6948D), new Double(0.67419348D));//4
		ct.put(new Double(0.6949D), new Double(0.67426311D));//4
		ct.put(new Double(0.6950D), new Double(0.67433272D));//4
		ct.put(new Double(0.6951D), new Double(0.67440233D));//4
		ct.put(new Double(0.6952D), new Double(0.67447193D));//4
		ct.put(new Double(0.6953D), new Double(0.67454151D));//4
		ct.put(new Double(0.6954D), new Double(0.67461109D));//4
		ct.put(new Double(0.6955D), new Double(0.67468066D));//4
		ct.put(new Double(0.6956D), new Double(0.67475022D));//4
		ct.put(new Double(0.6957D), new Double(0.67481977D));//4
		ct.put(new Double(0.6958D), new Double(0.67488930D));//4
		ct.put(new Double(0.6959D), new Double(0.67495883D));//4
		ct.put(new Double(0.6960D), new Double(0.67502835D));//4
		ct.put(new Double(0.6961D), new Double(0.67509786D));//4
		ct.put(new Double(0.6962D), new Double(0.67516736D));//4
		ct.put(new Double(0.6963D), new Double(0.67523685D));//4
		ct.put(new Double(0.6964D), new Double(0.67530633D));//4
		ct.put(new Double(0.6965D), new Double(0.67537580D));//4
		ct.put(new Double(0.6966D), new Double(0.67544527D));//4
		ct.put(new Double(0.6967D), new Double(0.67551472D));//4
		ct.put(new Double(0.6968D), new Double(0.67558416D));//4
		ct.put(new Double(0.6969D), new Double(0.67565359D));//4
		ct.put(new Double(0.6970D), new Double(0.67572301D));//4
		ct.put(new Double(0.6971D), new Double(0.67579243D));//4
		ct.put(new Double(0.6972D), new Double(0.67586183D));//4
		ct.put(new Double(0.6973D), new Double(0.67593122D));//4
		ct.put(new Double(0.6974D), new Double(0.67600061D));//4
		ct.put(new Double(0.6975D), new Double(0.67606998D));//4
		ct.put(new Double(0.6976D), new Double(0.67613935D));//4
		ct.put(new Double(0.6977D), new Double(0.67620870D));//4
		ct.put(new Double(0.6978D), new Double(0.67627805D));//4
		ct.put(new Double(0.6979D), new Double(0.67634738D));//4
		ct.put(new Double(0.6980D), new Double(0.67641671D));//4
		ct.put(new Double(0.6981D), new Double(0.67648602D));//4
		ct.put(new Double(0.6982D), new Double(0.67655533D));//4
		ct.put(new Double(0.6983D), new Double(0.67662463D));//4
		ct.put(new Double(0.6984D), new Double(0.67669392D));//4
		ct.put(new Double(0.6985D), new Double(0.67676319D));//4
		ct.put(new Double(0.6986D), new Double(0.67683246D));//4
		ct.put(new Double(0.6987D), new Double(0.67690172D));//4
		ct.put(new Double(0.6988D), new Double(0.67697097D));//4
		ct.put(new Double(0.6989D), new Double(0.67704021D));//4
		ct.put(new Double(0.6990D), new Double(0.67710944D));//4
		ct.put(new Double(0.6991D), new Double(0.67717865D));//4
		ct.put(new Double(0.6992D), new Double(0.67724786D));//4
		ct.put(new Double(0.6993D), new Double(0.67731706D));//4
		ct.put(new Double(0.6994D), new Double(0.67738625D));//4
		ct.put(new Double(0.6995D), new Double(0.67745544D));//4
		ct.put(new Double(0.6996D), new Double(0.67752461D));//4
		ct.put(new Double(0.6997D), new Double(0.67759377D));//4
		ct.put(new Double(0.6998D), new Double(0.67766292D));//4
		ct.put(new Double(0.6999D), new Double(0.67773206D));//4
		// At 0.7000 the value is 0.67780119, and the step to the next key is 0.00006913. The rise
		// since 0.6900 is 0.00696113, and the rise since 0.6000 is 0.07394510.
		ct.put(new Double(0.7000D), new Double(0.67780119D));//4
		ct.put(new Double(0.7001D), new Double(0.67787032D));//4
		ct.put(new Double(0.7002D), new Double(0.67793943D));//4
		ct.put(new Double(0.7003D), new Double(0.67800853D));//4
		ct.put(new Double(0.7004D), new Double(0.67807763D));//4
		ct.put(new Double(0.7005D), new Double(0.67814671D));//4
		ct.put(new Double(0.7006D), new Double(0.67821578D));//4
		ct.put(new Double(0.7007D), new Double(0.67828485D));//4
		ct.put(new Double(0.7008D), new Double(0.67835390D));//4
		ct.put(new Double(0.7009D), new Double(0.67842295D));//4
		ct.put(new Double(0.7010D), new Double(0.67849198D));//4
		ct.put(new Double(0.7011D), new Double(0.67856101D));//4
		ct.put(new Double(0.7012D), new Double(0.67863003D));//4
		ct.put(new Double(0.7013D), new Double(0.67869903D));//4
		ct.put(new Double(0.7014D), new Double(0.67876803D));//4
		ct.put(new Double(0.7015D), new Double(0.67883702D));//4
		ct.put(new Double(0.7016D), new Double(0.67890599D));//4
		ct.put(new Double(0.7017D), new Double(0.67897496D));//4
		ct.put(new Double(0.7018D), new Double(0.67904392D));//4
		ct.put(new Double(0.7019D), new Double(0.67911287D));//4
		ct.put(new Double(0.7020D), new Double(0.67918181D));//4
		ct.put(new Double(0.7021D), new Double(0.67925074D));//4
		ct.put(new Double(0.7022D), new Double(0.67931966D));//4
		ct.put(new Double(0.7023D), new Double(0.67938857D));//4
		ct.put(new Double(0.7024D), new Double(0.67945747D));//4
		ct.put(new Double(0.7025D), new Double(0.67952636D));//4
		ct.put(new Double(0.7026D), new Double(0.67959524D));//4
		ct.put(new Double(0.7027D), new Double(0.67966411D));//4
		ct.put(new Double(0.7028D), new Double(0.67973297D));//4
		ct.put(new Double(0.7029D), new Double(0.67980182D));//4
		ct.put(new Double(0.7030D), new Double(0.67987066D));//4
		ct.put(new Double(0.7031D), new Double(0.67993950D));//4
		ct.put(new Double(0.7032D), new Double(0.68000832D));//4
		ct.put(new Double(0.7033D), new Double(0.68007713D));//4
		ct.put(new Double(0.7034D), new Double(0.68014593D));//4
		ct.put(new Double(0.7035D), new Double(0.68021473D));//4
		ct.put(new Double(0.7036D), new Double(0.68028351D));//4
		ct.put(new Double(0.7037D), new Double(0.68035229D));//4
		ct.put(new Double(0.7038D), new Double(0.68042105D));//4
		ct.put(new Double(0.7039D), new Double(0.68048981D));//4
		ct.put(new Double(0.7040D), new Double(0.68055855D));//4
		ct.put(new Double(0.7041D), new Double(0.68062729D));//4
		ct.put(new Double(0.7042D), new Double(0.68069601D));//4
		ct.put(new Double(0.7043D), new Double(0.68076473D));//4
		ct.put(new Double(0.7044D), new Double(0.68083343D));//4
		ct.put(new Double(0.7045D), new Double(0.68090213D));//4
		ct.put(new Double(0.7046D), new Double(0.68097082D));//4
		ct.put(new Double(0.7047D), new Double(0.68103950D));//4
		ct.put(new Double(0.7048D), new Double(0.68110816D));//4
		ct.put(new Double(0.7049D), new Double(0.68117682D));//4
		ct.put(new Double(0.7050D), new Double(0.68124547D));//4
		ct.put(new Double(0.7051D), new Double(0.68131411D));//4
		ct.put(new Double(0.7052D), new Double(0.68138274D));//4
		ct.put(new Double(0.7053D), new Double(0.68145136D));//4
		ct.put(new Double(0.7054D), new Double(0.68151997D));//4
		ct.put(new Double(0.7055D), new Double(0.68158857D));//4
		ct.put(new Double(0.7056D), new Double(0.68165716D));//4
		ct.put(new Double(0.7057D), new Double(0.68172574D));//4
		ct.put(new Double(0.7058D), new Double(0.68179431D));//4
		ct.put(new Double(0.7059D), new Double(0.68186287D));//4
		ct.put(new Double(0.7060D), new Double(0.68193142D));//4
		ct.put(new Double(0.7061D), new Double(0.68199996D));//4
		ct.put(new Double(0.7062D), new Double(0.68206850D));//4
		ct.put(new Double(0.7063D), new Double(0.68213702D));//4
		ct.put(new Double(0.7064D), new Double(0.68220553D));//4
		ct.put(new Double(0.7065D), new Double(0.68227404D));//4
		ct.put(new Double(0.7066D), new Double(0.68234253D));//4
		ct.put(new Double(0.7067D), new Double(0.68241101D));//4
		ct.put(new Double(0.7068D), new Double(0.68247949D));//4
		ct.put(new Double(0.7069D), new Double(0.68254795D));//4
		ct.put(new Double(0.7070D), new Double(0.68261641D));//4
		ct.put(new Double(0.7071D), new Double(0.68268485D));//4
		ct.put(new Double(0.7072D), new Double(0.68275329D));//4
		ct.put(new Double(0.7073D), new Double(0.68282171D));//4
		ct.put(new Double(0.7074D), new Double(0.68289013D));//4
		ct.put(new Double(0.7075D), new Double(0.68295853D));//4
		ct.put(new Double(0.7076D), new Double(0.68302693D));//4
		ct.put(new Double(0.7077D), new Double(0.68309532D));//4
		ct.put(new Double(0.7078D), new Double(0.68316370D));//4
		ct.put(new Double(0.7079D), new Double(0.68323206D));//4
		ct.put(new Double(0.7080D), new Double(0.68330042D));//4
		ct.put(new Double(0.7081D), new Double(0.68336877D));//4
		ct.put(new Double(0.7082D), new Double(0.68343711D));//4
		ct.put(new Double(0.7083D), new Double(0.68350544D));//4
		ct.put(new Double(0.7084D), new Double(0.68357376D));//4
		ct.put(new Double(0.7085D), new Double(0.68364207D));//4
		ct.put(new Double(0.7086D), new Double(0.68371037D));//4
		ct.put(new Double(0.7087D), new Double(0.68377866D));//4
		ct.put(new Double(0.7088D), new Double(0.68384694D));//4
		ct.put(new Double(0.7089D), new Double(0.68391521D));//4
		ct.put(new Double(0.7090D), new Double(0.68398347D));//4
		ct.put(new Double(0.7091D), new Double(0.68405172D));//4
		ct.put(new Double(0.7092D), new Double(0.68411996D));//4
		ct.put(new Double(0.7093D), new Double(0.68418820D));//4
		ct.put(new Double(0.7094D), new Double(0.68425642D));//4
		ct.put(new Double(0.7095D), new Double(0.68432463D));//4
		ct.put(new Double(0.7096D), new Double(0.68439283D));//4
		ct.put(new Double(0.7097D), new Double(0.68446103D));//4
		ct.put(new Double(0.7098D), new Double(0.68452921D));//4
		ct.put(new Double(0.7099D), new Double(0.68459739D));//4
		// At 0.7100 the step to the next key is 0.00006816. The rise since 0.7000 is 0.00686436.
		ct.put(new Double(0.7100D), new Double(0.68466555D));//4
		ct.put(new Double(0.7101D), new Double(0.68473371D));//4
		ct.put(new Double(0.7102D), new Double(0.68480185D));//4
		ct.put(new Double(0.7103D), new Double(0.68486999D));//4
		ct.put(new Double(0.7104D), new Double(0.68493811D));//4
		ct.put(new Double(0.7105D), new Double(0.68500623D));//4
		ct.put(new Double(0.7106D), new Double(0.68507433D));//4
		ct.put(new Double(0.7107D), new Double(0.68514243D));//4
		ct.put(new Double(0.7108D), new Double(0.68521052D));//4
		ct.put(new Double(0.7109D), new Double(0.68527859D));//4
		ct.put(new Double(0.7110D), new Double(0.68534666D));//4
		ct.put(new Double(0.7111D), new Double(0.68541472D));//4
		ct.put(new Double(0.7112D), new Double(0.68548277D));//4
		ct.put(new Double(0.7113D), new Double(0.68555081D));//4
		ct.put(new Double(0.7114D), new Double(0.68561884D));//4
		ct.put(new Double(0.7115D), new Double(0.68568686D));//4
		ct.put(new Double(0.7116D), new Double(0.68575487D));//4
		ct.put(new Double(0.7117D), new Double(0.68582287D));//4
		ct.put(new Double(0.7118D), new Double(0.68589086D));//4
		ct.put(new Double(0.7119D), new Double(0.68595884D));//4
		ct.put(new Double(0.7120D), new Double(0.68602681D));//4
		ct.put(new Double(0.7121D), new Double(0.68609477D));//4
		ct.put(new Double(0.7122D), new Double(0.68616272D));//4
		ct.put(new Double(0.7123D), new Double(0.68623066D));//4
		ct.put(new Double(0.7124D), new Double(0.68629859D));//4
		ct.put(new Double(0.7125D), new Double(0.68636652D));//4
		ct.put(new Double(0.7126D), new Double(0.68643443D));//4
		ct.put(new Double(0.7127D), new Double(0.68650233D));//4
		ct.put(new Double(0.7128D), new Double(0.68657023D));//4
		ct.put(new Double(0.7129D), new Double(0.68663811D));//4
		ct.put(new Double(0.7130D), new Double(0.68670598D));//4
		ct.put(new Double(0.7131D), new Double(0.68677385D));//4
		ct.put(new Double(0.7132D), new Double(0.68684170D));//4
		ct.put(new Double(0.7133D), new Double(0.68690955D));//4
		ct.put(new Double(0.7134D), new Double(0.68697738D));//4
		ct.put(new Double(0.7135D), new Double(0.68704521D));//4
		ct.put(new Double(0.7136D), new Double(0.68711303D));//4
		ct.put(new Double(0.7137D), new Double(0.68718083D));//4
		ct.put(new Double(0.7138D), new Double(0.68724863D));//4
		ct.put(new Double(0.7139D), new Double(0.68731642D));//4
		ct.put(new Double(0.7140D), new Double(0.68738419D));//4
		ct.put(new Double(0.7141D), new Double(0.68745196D));//4
		ct.put(new Double(0.7142D), new Double(0.68751972D));//4
		ct.put(new Double(0.7143D), new Double(0.68758747D));//4
		ct.put(new Double(0.7144D), new Double(0.68765521D));//4
		ct.put(new Double(0.7145D), new Double(0.68772293D));//4
		ct.put(new Double(0.7146D), new Double(0.68779065D));//4
		ct.put(new Double(0.7147D), new Double(0.68785836D));//4
		ct.put(new Double(0.7148D), new Double(0.68792606D));//4
		ct.put(new Double(0.7149D), new Double(0.68799375D));//4
		ct.put(new Double(0.7150D), new Double(0.68806143D));//4
		ct.put(new Double(0.7151D), new Double(0.68812910D));//4
		ct.put(new Double(0.7152D), new Double(0.68819677D));//4
		ct.put(new Double(0.7153D), new Double(0.68826442D));//4
		ct.put(new Double(0.7154D), new Double(0.68833206D));//4
		ct.put(new Double(0.7155D), new Double(0.68839969D));//4
		ct.put(new Double(0.7156D), new Double(0.68846731D));//4
		ct.put(new Double(0.7157D), new Double(0.68853493D));//4
		ct.put(new Double(0.7158D), new Double(0.68860253D));//4
		ct.put(new Double(0.7159D), new Double(0.68867012D));//4
		ct.put(new Double(0.7160D), new Double(0.68873771D));//4
		ct.put(new Double(0.7161D), new Double(0.68880528D));//4
		ct.put(new Double(0.7162D), new Double(0.68887285D));//4
		ct.put(new Double(0.7163D), new Double(0.68894040D));//4
		ct.put(new Double(0.7164D), new Double(0.68900795D));//4
		ct.put(new Double(0.7165D), new Double(0.68907548D));//4
		ct.put(new Double(0.7166D), new Double(0.68914301D));//4
		ct.put(new Double(0.7167D), new Double(0.68921052D));//4
		ct.put(new Double(0.7168D), new Double(0.68927803D));//4
		ct.put(new Double(0.7169D), new Double(0.68934553D));//4
		ct.put(new Double(0.7170D), new Double(0.68941301D));//4
		ct.put(new Double(0.7171D), new Double(0.68948049D));//4
		ct.put(new Double(0.7172D), new Double(0.68954796D));//4
		ct.put(new Double(0.7173D), new Double(0.68961542D));//4
		ct.put(new Double(0.7174D), new Double(0.68968286D));//4
		ct.put(new Double(0.7175D), new Double(0.68975030D));//4
		ct.put(new Double(0.7176D), new Double(0.68981773D));//4
		ct.put(new Double(0.7177D), new Double(0.68988515D));//4
		ct.put(new Double(0.7178D), new Double(0.68995256D));//4
		ct.put(new Double(0.7179D), new Double(0.69001996D));//4
		ct.put(new Double(0.7180D), new Double(0.69008735D));//4
		ct.put(new Double(0.7181D), new Double(0.69015473D));//4
		ct.put(new Double(0.7182D), new Double(0.69022210D));//4
		ct.put(new Double(0.7183D), new Double(0.69028946D));//4
		ct.put(new Double(0.7184D), new Double(0.69035681D));//4
		ct.put(new Double(0.7185D), new Double(0.69042416D));//4
		ct.put(new Double(0.7186D), new Double(0.69049149D));//4
		ct.put(new Double(0.7187D), new Double(0.69055881D));//4
		ct.put(new Double(0.7188D), new Double(0.69062612D));//4
		ct.put(new Double(0.7189D), new Double(0.69069343D));//4
		ct.put(new Double(0.7190D), new Double(0.69076072D));//4
		ct.put(new Double(0.7191D), new Double(0.69082800D));//4
		ct.put(new Double(0.7192D), new Double(0.69089528D));//4
		ct.put(new Double(0.7193D), new Double(0.69096254D));//4
		ct.put(new Double(0.7194D), new Double(0.69102980D));//4
		ct.put(new Double(0.7195D), new Double(0.69109704D));//4
		ct.put(new Double(0.7196D), new Double(0.69116428D));//4
		ct.put(new Double(0.7197D), new Double(0.69123150D));//4
		ct.put(new Double(0.7198D), new Double(0.69129872D));//4
		ct.put(new Double(0.7199D), new Double(0.69136593D));//4
		// At 0.7200 the step to the next key is 0.00006719. The rise since 0.7100 is 0.00676757.
		ct.put(new Double(0.7200D), new Double(0.69143312D));//4
		ct.put(new Double(0.7201D), new Double(0.69150031D));//4
		ct.put(new Double(0.7202D), new Double(0.69156749D));//4
		ct.put(new Double(0.7203D), new Double(0.69163466D));//4
		ct.put(new Double(0.7204D), new Double(0.69170181D));//4
		ct.put(new Double(0.7205D), new Double(0.69176896D));//4
		ct.put(new Double(0.7206D), new Double(0.69183610D));//4
		ct.put(new Double(0.7207D), new Double(0.69190323D));//4
		ct.put(new Double(0.7208D), new Double(0.69197035D));//4
		ct.put(new Double(0.7209D), new Double(0.69203746D));//4
		ct.put(new Double(0.7210D), new Double(0.69210456D));//4
		ct.put(new Double(0.7211D), new Double(0.69217165D));//4
		ct.put(new Double(0.7212D), new Double(0.69223873D));//4
		ct.put(new Double(0.7213D), new Double(0.69230580D));//4
		ct.put(new Double(0.7214D), new Double(0.69237286D));//4
		ct.put(new Double(0.7215D), new Double(0.69243991D));//4
		ct.put(new Double(0.7216D), new Double(0.69250695D));//4
		ct.put(new Double(0.7217D), new Double(0.69257399D));//4
		ct.put(new Double(0.7218D), new Double(0.69264101D));//4
		ct.put(new Double(0.7219D), new Double(0.69270802D));//4
		ct.put(new Double(0.7220D), new Double(0.69277503D));//4
		ct.put(new Double(0.7221D), new Double(0.69284202D));//4
		ct.put(new Double(0.7222D), new Double(0.69290900D));//4
		ct.put(new Double(0.7223D), new Double(0.69297598D));//4
		ct.put(new Double(0.7224D), new Double(0.69304294D));//4
		ct.put(new Double(0.7225D), new Double(0.69310990D));//4
		ct.put(new Double(0.7226D), new Double(0.69317684D));//4
		ct.put(new Double(0.7227D), new Double(0.69324378D));//4
		ct.put(new Double(0.7228D), new Double(0.69331070D));//4
		ct.put(new Double(0.7229D), new Double(0.69337762D));//4
		ct.put(new Double(0.7230D), new Double(0.69344453D));//4
		ct.put(new Double(0.7231D), new Double(0.69351142D));//4
		ct.put(new Double(0.7232D), new Double(0.69357831D));//4
		ct.put(new Double(0.7233D), new Double(0.69364519D));//4
		ct.put(new Double(0.7234D), new Double(0.69371205D));//4
		ct.put(new Double(0.7235D), new Double(0.69377891D));//4
		ct.put(new Double(0.7236D), new Double(0.69384576D));//4
		ct.put(new Double(0.7237D), new Double(0.69391260D));//4
		ct.put(new Double(0.7238D), new Double(0.69397943D));//4
		ct.put(new Double(0.7239D), new Double(0.69404625D));//4
		ct.put(new Double(0.7240D), new Double(0.69411306D));//4
		ct.put(new Double(0.7241D), new Double(0.69417986D));//4
		ct.put(new Double(0.7242D), new Double(0.69424665D));//4
		ct.put(new Double(0.7243D), new Double(0.69431343D));//4
		ct.put(new Double(0.7244D), new Double(0.69438020D));//4
		ct.put(new Double(0.7245D), new Double(0.69444696D));//4
		ct.put(new Double(0.7246D), new Double(0.69451371D));//4
		ct.put(new Double(0.7247D), new Double(0.69458046D));//4
		ct.put(new Double(0.7248D), new Double(0.69464719D));//4
		ct.put(new Double(0.7249D), new Double(0.69471391D));//4
		ct.put(new Double(0.7250D), new Double(0.69478062D));//4
		ct.put(new Double(0.7251D), new Double(0.69484733D));//4
		ct.put(new Double(0.7252D), new Double(0.69491402D));//4
		ct.put(new Double(0.7253D), new Double(0.69498070D));//4
		ct.put(new Double(0.7254D), new Double(0.69504738D));//4
		ct.put(new Double(0.7255D), new Double(0.69511404D));//4
		ct.put(new Double(0.7256D), new Double(0.69518070D));//4
		ct.put(new Double(0.7257D), new Double(0.69524734D));//4
		ct.put(new Double(0.7258D), new Double(0.69531398D));//4
		ct.put(new Double(0.7259D), new Double(0.69538061D));//4
		ct.put(new Double(0.7260D), new Double(0.69544722D));//4
		ct.put(new Double(0.7261D), new Double(0.69551383D));//4
		ct.put(new Double(0.7262D), new Double(0.69558043D));//4
		ct.put(new Double(0.7263D), new Double(0.69564701D));//4
		ct.put(new Double(0.7264D), new Double(0.69571359D));//4
		ct.put(new Double(0.7265D), new Double(0.69578016D));//4
		ct.put(new Double(0.7266D), new Double(0.69584672D));//4
		ct.put(new Double(0.7267D), new Double(0.69591327D));//4
		ct.put(new Double(0.7268D), new Double(0.69597980D));//4
		ct.put(new Double(0.7269D), new Double(0.69604633D));//4
		ct.put(new Double(0.7270D), new Double(0.69611285D));//4
		ct.put(new Double(0.7271D), new Double(0.69617936D));//4
		ct.put(new Double(0.7272D), new Double(0.69624586D));//4
		ct.put(new Double(0.7273D), new Double(0.69631235D));//4
		ct.put(new Double(0.7274D), new Double(0.69637883D));//4
		ct.put(new Double(0.7275D), new Double(0.69644531D));//4
		ct.put(new Double(0.7276D), new Double(0.69651177D));//4
		ct.put(new Double(0.7277D), new Double(0.69657822D));//4
		ct.put(new Double(0.7278D), new Double(0.69664466D));//4
		ct.put(new Double(0.7279D), new Double(0.69671109D));//4
		ct.put(new Double(0.7280D), new Double(0.69677752D));//4
		ct.put(new Double(0.7281D), new Double(0.69684393D));//4
		ct.put(new Double(0.7282D), new Double(0.69691033D));//4
		ct.put(new Double(0.7283D), new Double(0.69697673D));//4
		ct.put(new Double(0.7284D), new Double(0.69704311D));//4
		ct.put(new Double(0.7285D), new Double(0.69710949D));//4
		ct.put(new Double(0.7286D), new Double(0.69717585D));//4
		ct.put(new Double(0.7287D), new Double(0.69724221D));//4
		ct.put(new Double(0.7288D), new Double(0.69730855D));//4
		ct.put(new Double(0.7289D), new Double(0.69737489D));//4
		ct.put(new Double(0.7290D), new Double(0.69744121D));//4
		ct.put(new Double(0.7291D), new Double(0.69750753D));//4
		ct.put(new Double(0.7292D), new Double(0.69757384D));//4
		ct.put(new Double(0.7293D), new Double(0.69764013D));//4
		ct.put(new Double(0.7294D), new Double(0.69770642D));//4
		ct.put(new Double(0.7295D), new Double(0.69777270D));//4
		ct.put(new Double(0.7296D), new Double(0.69783897D));//4
		ct.put(new Double(0.7297D), new Double(0.69790523D));//4
		ct.put(new Double(0.7298D), new Double(0.69797147D));//4
		ct.put(new Double(0.7299D), new Double(0.69803771D));//4
		// At 0.7300 the step to the next key is 0.00006622. The rise since 0.7200 is 0.00667082.
		ct.put(new Double(0.7300D), new Double(0.69810394D));//4
		ct.put(new Double(0.7301D), new Double(0.69817016D));//4
		ct.put(new Double(0.7302D), new Double(0.69823637D));//4
		ct.put(new Double(0.7303D), new Double(0.69830257D));//4
		ct.put(new Double(0.7304D), new Double(0.69836876D));//4
		ct.put(new Double(0.7305D), new Double(0.69843495D));//4
		ct.put(new Double(0.7306D), new Double(0.69850112D));//4
		ct.put(new Double(0.7307D), new Double(0.69856728D));//4
		ct.put(new Double(0.7308D), new Double(0.69863343D));//4
		ct.put(new Double(0.7309D), new Double(0.69869957D));//4
		ct.put(new Double(0.7310D), new Double(0.69876571D));//4
		ct.put(new Double(0.7311D), new Double(0.69883183D));//4
		ct.put(new Double(0.7312D), new Double(0.69889794D));//4
		ct.put(new Double(0.7313D), new Double(0.69896405D));//4
		ct.put(new Double(0.7314D), new Double(0.69903014D));//4
		ct.put(new Double(0.7315D), new Double(0.69909622D));//4
		ct.put(new Double(0.7316D), new Double(0.69916230D));//4
		ct.put(new Double(0.7317D), new Double(0.69922836D));//4
		ct.put(new Double(0.7318D), new Double(0.69929442D));//4
		ct.put(new Double(0.7319D), new Double(0.69936047D));//4
		ct.put(new Double(0.7320D), new Double(0.69942650D));//4
		ct.put(new Double(0.7321D), new Double(0.69949253D));//4
		ct.put(new Double(0.7322D), new Double(0.69955855D));//4
		ct.put(new Double(0.7323D), new Double(0.69962455D));//4
		ct.put(new Double(0.7324D), new Double(0.69969055D));//4
		ct.put(new Double(0.7325D), new Double(0.69975654D));//4
		ct.put(new Double(0.7326D), new Double(0.69982252D));//4
		ct.put(new Double(0.7327D), new Double(0.69988848D));//4
		ct.put(new Double(0.7328D), new Double(0.69995444D));//4
		ct.put(new Double(0.7329D), new Double(0.70002039D));//4
		ct.put(new Double(0.7330D), new Double(0.70008633D));//4
		ct.put(new Double(0.7331D), new Double(0.70015226D));//4
		ct.put(new Double(0.7332D), new Double(0.70021818D));//4
		ct.put(new Double(0.7333D), new Double(0.70028409D));//4
		ct.put(new Double(0.7334D), new Double(0.70034999D));//4
		ct.put(new Double(0.7335D), new Double(0.70041588D));//4
		ct.put(new Double(0.7336D), new Double(0.70048176D));//4
		ct.put(new Double(0.7337D), new Double(0.70054764D));//4
		ct.put(new Double(0.7338D), new Double(0.70061350D));//4
		ct.put(new Double(0.7339D), new Double(0.70067935D));//4
		ct.put(new Double(0.7340D), new Double(0.70074519D));//4
		ct.put(new Double(0.7341D), new Double(0.70081103D));//4
		ct.put(new Double(0.7342D), new Double(0.70087685D));//4
		ct.put(new Double(0.7343D), new Double(0.70094266D));//4
		ct.put(new Double(0.7344D), new Double(0.70100847D));//4
		ct.put(new Double(0.7345D), new Double(0.70107426D));//4
		ct.put(new Double(0.7346D), new Double(0.70114005D));//4
		ct.put(new Double(0.7347D), new Double(0.70120582D));//4
		ct.put(new Double(0.7348D), new Double(0.70127159D));//4
		ct.put(new Double(0.7349D), new Double(0.70133734D));//4
		ct.put(new Double(0.7350D), new Double(0.70140309D));//4
		ct.put(new Double(0.7351D), new Double(0.70146883D));//4
		ct.put(new Double(0.7352D), new Double(0.70153455D));//4
		ct.put(new Double(0.7353D), new Double(0.70160027D));//4
		ct.put(new Double(0.7354D), new Double(0.70166598D));//4
		ct.put(new Double(0.7355D), new Double(0.70173168D));//4
		ct.put(new Double(0.7356D), new Double(0.70179736D));//4
		ct.put(new Double(0.7357D), new Double(0.70186304D));//4
		ct.put(new Double(0.7358D), new Double(0.70192871D));//4
		ct.put(new Double(0.7359D), new Double(0.70199437D));//4
		ct.put(new Double(0.7360D), new Double(0.70206002D));//4
		ct.put(new Double(0.7361D), new Double(0.70212566D));//4
		ct.put(new Double(0.7362D), new Double(0.70219129D));//4
		ct.put(new Double(0.7363D), new Double(0.70225691D));//4
		ct.put(new Double(0.7364D), new Double(0.70232252D));//4
		ct.put(new Double(0.7365D), new Double(0.70238812D));//4
		ct.put(new Double(0.7366D), new Double(0.70245371D));//4
		ct.put(new Double(0.7367D), new Double(0.70251930D));//4
		ct.put(new Double(0.7368D), new Double(0.70258487D));//4
		ct.put(new Double(0.7369D), new Double(0.70265043D));//4
		ct.put(new Double(0.7370D), new Double(0.70271598D));//4
		ct.put(new Double(0.7371D), new Double(0.70278153D));//4
		ct.put(new Double(0.7372D), new Double(0.70284706D));//4
		ct.put(new Double(0.7373D), new Double(0.70291258D));//4
		ct.put(new Double(0.7374D), new Double(0.70297810D));//4
		ct.put(new Double(0.7375D), new Double(0.70304360D));//4
		ct.put(new Double(0.7376D), new Double(0.70310910D));//4
		ct.put(new Double(0.7377D), new Double(0.70317458D));//4
		ct.put(new Double(0.7378D), new Double(0.70324006D));//4
		ct.put(new Double(0.7379D), new Double(0.70330552D));//4
		ct.put(new Double(0.7380D), new Double(0.70337098D));//4
		ct.put(new Double(0.7381D), new Double(0.70343643D));//4
		ct.put(new Double(0.7382D), new Double(0.70350186D));//4
		ct.put(new Double(0.7383D), new Double(0.70356729D));//4
		ct.put(new Double(0.7384D), new Double(0.70363271D));//4
		ct.put(new Double(0.7385D), new Double(0.70369812D));//4
		ct.put(new Double(0.7386D), new Double(0.70376352D));//4
		ct.put(new Double(0.7387D), new Double(0.70382890D));//4
		ct.put(new Double(0.7388D), new Double(0.70389428D));//4
		ct.put(new Double(0.7389D), new Double(0.70395965D));//4
		ct.put(new Double(0.7390D), new Double(0.70402501D));//4
		ct.put(new Double(0.7391D), new Double(0.70409036D));//4
		ct.put(new Double(0.7392D), new Double(0.70415570D));//4
		ct.put(new Double(0.7393D), new Double(0.70422103D));//4
		ct.put(new Double(0.7394D), new Double(0.70428635D));//4
		ct.put(new Double(0.7395D), new Double(0.70435167D));//4
		ct.put(new Double(0.7396D), new Double(0.70441697D));//4
		ct.put(new Double(0.7397D), new Double(0.70448226D));//4
		ct.put(new Double(0.7398D), new Double(0.70454754D));//4
		ct.put(new Double(0.7399D), new Double(0.70461281D));//4
		// At 0.7400 the step to the next key is 0.00006525. The rise since 0.7300 is 0.00657414.
		ct.put(new Double(0.7400D), new Double(0.70467808D));//4
		ct.put(new Double(0.7401D), new Double(0.70474333D));//4
		ct.put(new Double(0.7402D), new Double(0.70480858D));//4
		ct.put(new Double(0.7403D), new Double(0.70487381D));//4
		ct.put(new Double(0.7404D), new Double(0.70493903D));//4
		ct.put(new Double(0.7405D), new Double(0.70500425D));//4
		ct.put(new Double(0.7406D), new Double(0.70506945D));//4
		ct.put(new Double(0.7407D), new Double(0.70513465D));//4
		ct.put(new Double(0.7408D), new Double(0.70519983D));//4
		ct.put(new Double(0.7409D), new Double(0.70526501D));//4
		ct.put(new Double(0.7410D), new Double(0.70533018D));//4
		ct.put(new Double(0.7411D), new Double(0.70539533D));//4
		ct.put(new Double(0.7412D), new Double(0.70546048D));//4
		ct.put(new Double(0.7413D), new Double(0.70552562D));//4
		ct.put(new Double(0.7414D), new Double(0.70559075D));//4
		ct.put(new Double(0.7415D), new Double(0.70565587D));//4
		ct.put(new Double(0.7416D), new Double(0.70572097D));//4
		ct.put(new Double(0.7417D), new Double(0.70578607D));//4
		ct.put(new Double(0.7418D), new Double(0.70585116D));//4
		ct.put(new Double(0.7419D), new Double(0.70591624D));//4
		ct.put(new Double(0.7420D), new Double(0.70598131D));//4
		ct.put(new Double(0.7421D), new Double(0.70604637D));//4
		ct.put(new Double(0.7422D), new Double(0.70611142D));//4
		ct.put(new Double(0.7423D), new Double(0.70617646D));//4
		ct.put(new Double(0.7424D), new Double(0.70624149D));//4
		ct.put(new Double(0.7425D), new Double(0.70630652D));//4
		ct.put(new Double(0.7426D), new Double(0.70637153D));//4
		ct.put(new Double(0.7427D), new Double(0.70643653D));//4
		ct.put(new Double(0.7428D), new Double(0.70650152D));//4
		ct.put(new Double(0.7429D), new Double(0.70656651D));//4
		ct.put(new Double(0.7430D), new Double(0.70663148D));//4
		ct.put(new Double(0.7431D), new Double(0.70669644D));//4
		ct.put(new Double(0.7432D), new Double(0.70676140D));//4
		ct.put(new Double(0.7433D), new Double(0.70682634D));//4
		ct.put(new Double(0.7434D), new Double(0.70689128D));//4
		ct.put(new Double(0.7435D), new Double(0.70695620D));//4
		ct.put(new Double(0.7436D), new Double(0.70702112D));//4
		ct.put(new Double(0.7437D), new Double(0.70708602D));//4
		ct.put(new Double(0.7438D), new Double(0.70715092D));//4
		ct.put(new Double(0.7439D), new Double(0.70721581D));//4
		ct.put(new Double(0.7440D), new Double(0.70728068D));//4
		ct.put(new Double(0.7441D), new Double(0.70734555D));//4
		ct.put(new Double(0.7442D), new Double(0.70741041D));//4
		ct.put(new Double(0.7443D), new Double(0.70747526D));//4
		ct.put(new Double(0.7444D), new Double(0.70754009D));//4
		ct.put(new Double(0.7445D), new Double(0.70760492D));//4
		ct.put(new Double(0.7446D), new Double(0.70766974D));//4
		ct.put(new Double(0.7447D), new Double(0.70773455D));//4
		ct.put(new Double(0.7448D), new Double(0.70779935D));//4
		ct.put(new Double(0.7449D), new Double(0.70786414D));//4
		ct.put(new Double(0.7450D), new Double(0.70792892D));//4
		ct.put(new Double(0.7451D), new Double(0.70799369D));//4
		ct.put(new Double(0.7452D), new Double(0.70805845D));//4
		ct.put(new Double(0.7453D), new Double(0.70812320D));//4
		ct.put(new Double(0.7454D), new Double(0.70818794D));//4
		ct.put(new Double(0.7455D), new Double(0.70825268D));//4
		ct.put(new Double(0.7456D), new Double(0.70831740D));//4
		ct.put(new Double(0.7457D), new Double(0.70838211D));//4
		ct.put(new Double(0.7458D), new Double(0.70844682D));//4
		ct.put(new Double(0.7459D), new Double(0.70851151D));//4
		ct.put(new Double(0.7460D), new Double(0.70857619D));//4
		ct.put(new Double(0.7461D), new Double(0.70864087D));//4
		ct.put(new Double(0.7462D), new Double(0.70870553D));//4
		ct.put(new Double(0.7463D), new Double(0.70877019D));//4
		ct.put(new Double(0.7464D), new Double(0.70883483D));//4
		ct.put(new Double(0.7465D), new Double(0.70889947D));//4
		ct.put(new Double(0.7466D), new Double(0.70896409D));//4
		ct.put(new Double(0.7467D), new Double(0.70902871D));//4
		ct.put(new Double(0.7468D), new Double(0.70909332D));//4
		ct.put(new Double(0.7469D), new Double(0.70915791D));//4
		ct.put(new Double(0.7470D), new Double(0.70922250D));//4
		ct.put(new Double(0.7471D), new Double(0.70928708D));//4
		ct.put(new Double(0.7472D), new Double(0.70935165D));//4
		ct.put(new Double(0.7473D), new Double(0.70941620D));//4
		ct.put(new Double(0.7474D), new Double(0.70948075D));//4
		ct.put(new Double(0.7475D), new Double(0.70954529D));//4
		ct.put(new Double(0.7476D), new Double(0.70960982D));//4
		ct.put(new Double(0.7477D), new Double(0.70967434D));//4
		ct.put(new Double(0.7478D), new Double(0.70973885D));//4
		ct.put(new Double(0.7479D), new Double(0.70980335D));//4
		ct.put(new Double(0.7480D), new Double(0.70986784D));//4
		ct.put(new Double(0.7481D), new Double(0.70993232D));//4
		ct.put(new Double(0.7482D), new Double(0.70999680D));//4
		ct.put(new Double(0.7483D), new Double(0.71006126D));//4
		ct.put(new Double(0.7484D), new Double(0.71012571D));//4
		ct.put(new Double(0.7485D), new Double(0.71019015D));//4
		ct.put(new Double(0.7486D), new Double(0.71025458D));//4
		ct.put(new Double(0.7487D), new Double(0.71031901D));//4
		ct.put(new Double(0.7488D), new Double(0.71038342D));//4
		ct.put(new Double(0.7489D), new Double(0.71044783D));//4
		ct.put(new Double(0.7490D), new Double(0.71051222D));//4
		ct.put(new Double(0.7491D), new Double(0.71057661D));//4
		ct.put(new Double(0.7492D), new Double(0.71064098D));//4
		ct.put(new Double(0.7493D), new Double(0.71070535D));//4
		ct.put(new Double(0.7494D), new Double(0.71076970D));//4
		ct.put(new Double(0.7495D), new Double(0.71083405D));//4
		ct.put(new Double(0.7496D), new Double(0.71089838D));//4
		ct.put(new Double(0.7497D), new Double(0.71096271D));//4
		ct.put(new Double(0.7498D), new Double(0.71102703D));//4
		ct.put(new Double(0.7499D), new Double(0.71109134D));//4
		// At 0.7500 the step to the next key is 0.00006429. The rise since 0.7400 is 0.00647755.
		ct.put(new Double(0.7500D), new Double(0.71115563D));//4
		ct.put(new Double(0.7501D), new Double(0.71121992D));//4
		ct.put(new Double(0.7502D), new Double(0.71128420D));//4
		ct.put(new Double(0.7503D), new Double(0.71134847D));//4
		ct.put(new Double(0.7504D), new Double(0.71141273D));//4
		ct.put(new Double(0.7505D), new Double(0.71147698D));//4
		ct.put(new Double(0.7506D), new Double(0.71154122D));//4
		ct.put(new Double(0.7507D), new Double(0.71160545D));//4
		ct.put(new Double(0.7508D), new Double(0.71166967D));//4
		ct.put(new Double(0.7509D), new Double(0.71173388D));//4
		ct.put(new Double(0.7510D), new Double(0.71179808D));//4
		ct.put(new Double(0.7511D), new Double(0.71186227D));//4
		ct.put(new Double(0.7512D), new Double(0.71192646D));//4
		ct.put(new Double(0.7513D), new Double(0.71199063D));//4
		ct.put(new Double(0.7514D), new Double(0.71205479D));//4
		ct.put(new Double(0.7515D), new Double(0.71211895D));//4
		ct.put(new Double(0.7516D), new Double(0.71218309D));//4
		ct.put(new Double(0.7517D), new Double(0.71224722D));//4
		ct.put(new Double(0.7518D), new Double(0.71231135D));//4
		ct.put(new Double(0.7519D), new Double(0.71237546D));//4
		ct.put(new Double(0.7520D), new Double(0.71243957D));//4
		ct.put(new Double(0.7521D), new Double(0.71250366D));//4
		ct.put(new Double(0.7522D), new Double(0.71256775D));//4
		ct.put(new Double(0.7523D), new Double(0.71263182D));//4
		ct.put(new Double(0.7524D), new Double(0.71269589D));//4
		ct.put(new Double(0.7525D), new Double(0.71275995D));//4
		ct.put(new Double(0.7526D), new Double(0.71282400D));//4
		ct.put(new Double(0.7527D), new Double(0.71288803D));//4
		ct.put(new Double(0.7528D), new Double(0.71295206D));//4
		ct.put(new Double(0.7529D), new Double(0.71301608D));//4
		ct.put(new Double(0.7530D), new Double(0.71308009D));//4
		ct.put(new Double(0.7531D), new Double(0.71314409D));//4
		ct.put(new Double(0.7532D), new Double(0.71320808D));//4
		ct.put(new Double(0.7533D), new Double(0.71327206D));//4
		ct.put(new Double(0.7534D), new Double(0.71333603D));//4
		ct.put(new Double(0.7535D), new Double(0.71339999D));//4
		ct.put(new Double(0.7536D), new Double(0.71346394D));//4
		ct.put(new Double(0.7537D), new Double(0.71352788D));//4
		ct.put(new Double(0.7538D), new Double(0.71359181D));//4
		ct.put(new Double(0.7539D), new Double(0.71365573D));//4
		ct.put(new Double(0.7540D), new Double(0.71371964D));//4
		ct.put(new Double(0.7541D), new Double(0.71378355D));//4
		ct.put(new Double(0.7542D), new Double(0.71384744D));//4
		ct.put(new Double(0.7543D), new Double(0.71391132D));//4
		ct.put(new Double(0.7544D), new Double(0.71397520D));//4
		ct.put(new Double(0.7545D), new Double(0.71403906D));//4
		ct.put(new Double(0.7546D), new Double(0.71410292D));//4
		ct.put(new Double(0.7547D), new Double(0.71416676D));//4
		ct.put(new Double(0.7548D), new Double(0.71423060D));//4
		ct.put(new Double(0.7549D), new Double(0.71429442D));//4
		ct.put(new Double(0.7550D), new Double(0.71435824D));//4
		ct.put(new Double(0.7551D), new Double(0.71442204D));//4
		ct.put(new Double(0.7552D), new Double(0.71448584D));//4
		ct.put(new Double(0.7553D), new Double(0.71454963D));//4
		ct.put(new Double(0.7554D), new Double(0.71461340D));//4
		ct.put(new Double(0.7555D), new Double(0.71467717D));//4
		ct.put(new Double(0.7556D), new Double(0.71474093D));//4
		ct.put(new Double(0.7557D), new Double(0.71480468D));//4
		ct.put(new Double(0.7558D), new Double(0.71486842D));//4
		ct.put(new Double(0.7559D), new Double(0.71493215D));//4
		ct.put(new Double(0.7560D), new Double(0.71499587D));//4
		ct.put(new Double(0.7561D), new Double(0.71505958D));//4
		ct.put(new Double(0.7562D), new Double(0.71512328D));//4
		ct.put(new Double(0.7563D), new Double(0.71518697D));//4
		ct.put(new Double(0.7564D), new Double(0.71525065D));//4
		ct.put(new Double(0.7565D), new Double(0.71531432D));//4
		ct.put(new Double(0.7566D), new Double(0.71537798D));//4
		ct.put(new Double(0.7567D), new Double(0.71544163D));//4
		ct.put(new Double(0.7568D), new Double(0.71550528D));//4
		ct.put(new Double(0.7569D), new Double(0.71556891D));//4
		ct.put(new Double(0.7570D), new Double(0.71563253D));//4
		ct.put(new Double(0.7571D), new Double(0.71569615D));//4
		ct.put(new Double(0.7572D), new Double(0.71575975D));//4
		ct.put(new Double(0.7573D), new Double(0.71582334D));//4
		ct.put(new Double(0.7574D), new Double(0.71588693D));//4
		ct.put(new Double(0.7575D), new Double(0.71595050D));//4
		ct.put(new Double(0.7576D), new Double(0.71601407D));//4
		ct.put(new Double(0.7577D), new Double(0.71607763D));//4
		ct.put(new Double(0.7578D), new Double(0.71614117D));//4
		ct.put(new Double(0.7579D), new Double(0.71620471D));//4
		ct.put(new Double(0.7580D), new Double(0.71626824D));//4
		ct.put(new Double(0.7581D), new Double(0.71633175D));//4
		ct.put(new Double(0.7582D), new Double(0.71639526D));//4
		ct.put(new Double(0.7583D), new Double(0.71645876D));//4
		ct.put(new Double(0.7584D), new Double(0.71652225D));//4
		ct.put(new Double(0.7585D), new Double(0.71658573D));//4
		ct.put(new Double(0.7586D), new Double(0.71664920D));//4
		ct.put(new Double(0.7587D), new Double(0.71671265D));//4
		ct.put(new Double(0.7588D), new Double(0.71677610D));//4
		ct.put(new Double(0.7589D), new Double(0.71683955D));//4
		ct.put(new Double(0.7590D), new Double(0.71690298D));//4
		ct.put(new Double(0.7591D), new Double(0.71696640D));//4
		ct.put(new Double(0.7592D), new Double(0.71702981D));//4
		ct.put(new Double(0.7593D), new Double(0.71709321D));//4
		ct.put(new Double(0.7594D), new Double(0.71715660D));//4
		ct.put(new Double(0.7595D), new Double(0.71721998D));//4
		ct.put(new Double(0.7596D), new Double(0.71728336D));//4
		ct.put(new Double(0.7597D), new Double(0.71734672D));//4
		ct.put(new Double(0.7598D), new Double(0.71741007D));//4
		ct.put(new Double(0.7599D), new Double(0.71747342D));//4
		// At 0.7600 the step to the next key is 0.00006333. The rise since 0.7500 is 0.00638112.
		ct.put(new Double(0.7600D), new Double(0.71753675D));//4
		ct.put(new Double(0.7601D), new Double(0.71760008D));//4
		ct.put(new Double(0.7602D), new Double(0.71766339D));//4
		ct.put(new Double(0.7603D), new Double(0.71772670D));//4
		ct.put(new Double(0.7604D), new Double(0.71778999D));//4
		ct.put(new Double(0.7605D), new Double(0.71785328D));//4
		ct.put(new Double(0.7606D), new Double(0.71791656D));//4
		ct.put(new Double(0.7607D), new Double(0.71797982D));//4
		ct.put(new Double(0.7608D), new Double(0.71804308D));//4
		ct.put(new Double(0.7609D), new Double(0.71810633D));//4
		ct.put(new Double(0.7610D), new Double(0.71816957D));//4
		ct.put(new Double(0.7611D), new Double(0.71823280D));//4
		ct.put(new Double(0.7612D), new Double(0.71829601D));//4
		ct.put(new Double(0.7613D), new Double(0.71835922D));//4
		ct.put(new Double(0.7614D), new Double(0.71842242D));//4
		ct.put(new Double(0.7615D), new Double(0.71848561D));//4
		ct.put(new Double(0.7616D), new Double(0.71854879D));//4
		ct.put(new Double(0.7617D), new Double(0.71861196D));//4
		ct.put(new Double(0.7618D), new Double(0.71867513D));//4
		ct.put(new Double(0.7619D), new Double(0.71873828D));//4
		ct.put(new Double(0.7620D), new Double(0.71880142D));//4
		ct.put(new Double(0.7621D), new Double(0.71886455D));//4
		ct.put(new Double(0.7622D), new Double(0.71892767D));//4
		ct.put(new Double(0.7623D), new Double(0.71899079D));//4
		ct.put(new Double(0.7624D), new Double(0.71905389D));//4
		ct.put(new Double(0.7625D), new Double(0.71911698D));//4
		ct.put(new Double(0.7626D), new Double(0.71918007D));//4
		ct.put(new Double(0.7627D), new Double(0.71924314D));//4
		ct.put(new Double(0.7628D), new Double(0.71930621D));//4
		ct.put(new Double(0.7629D), new Double(0.71936926D));//4
		ct.put(new Double(0.7630D), new Double(0.71943231D));//4
		ct.put(new Double(0.7631D), new Double(0.71949535D));//4
		ct.put(new Double(0.7632D), new Double(0.71955837D));//4
		ct.put(new Double(0.7633D), new Double(0.71962139D));//4
		ct.put(new Double(0.7634D), new Double(0.71968440D));//4
		ct.put(new Double(0.7635D), new Double(0.71974739D));//4
		ct.put(new Double(0.7636D), new Double(0.71981038D));//4
		ct.put(new Double(0.7637D), new Double(0.71987336D));//4
		ct.put(new Double(0.7638D), new Double(0.71993633D));//4
		ct.put(new Double(0.7639D), new Double(0.71999929D));//4
		ct.put(new Double(0.7640D), new Double(0.72006224D));//4
		ct.put(new Double(0.7641D), new Double(0.72012518D));//4
		ct.put(new Double(0.7642D), new Double(0.72018811D));//4
		ct.put(new Double(0.7643D), new Double(0.72025103D));//4
		ct.put(new Double(0.7644D), new Double(0.72031394D));//4
		ct.put(new Double(0.7645D), new Double(0.72037684D));//4
		ct.put(new Double(0.7646D), new Double(0.72043973D));//4
		ct.put(new Double(0.7647D), new Double(0.72050261D));//4
		ct.put(new Double(0.7648D), new Double(0.72056549D));//4
		ct.put(new Double(0.7649D), new Double(0.72062835D));//4
		ct.put(new Double(0.7650D), new Double(0.72069120D));//4
		ct.put(new Double(0.7651D), new Double(0.72075405D));//4
		ct.put(new Double(0.7652D), new Double(0.72081688D));//4
		ct.put(new Double(0.7653D), new Double(0.72087971D));//4
		ct.put(new Double(0.7654D), new Double(0.72094252D));//4
		ct.put(new Double(0.7655D), new Double(0.72100533D));//4
		ct.put(new Double(0.7656D), new Double(0.72106812D));//4
		ct.put(new Double(0.7657D), new Double(0.72113091D));//4
		ct.put(new Double(0.7658D), new Double(0.72119368D));//4
		ct.put(new Double(0.7659D), new Double(0.72125645D));//4
		ct.put(new Double(0.7660D), new Double(0.72131921D));//4
		ct.put(new Double(0.7661D), new Double(0.72138196D));//4
		ct.put(new Double(0.7662D), new Double(0.72144469D));//4
		ct.put(new Double(0.7663D), new Double(0.72150742D));//4
		ct.put(new Double(0.7664D), new Double(0.72157014D));//4
		ct.put(new Double(0.7665D), new Double(0.72163285D));//4
		ct.put(new Double(0.7666D), new Double(0.72169555D));//4
		ct.put(new Double(0.7667D), new Double(0.72175824D));//4
		ct.put(new Double(0.7668D), new Double(0.72182092D));//4
		ct.put(new Double(0.7669D), new Double(0.72188359D));//4
		ct.put(new Double(0.7670D), new Double(0.72194625D));//4
		ct.put(new Double(0.7671D), new Double(0.72200890D));//4
		ct.put(new Double(0.7672D), new Double(0.72207154D));//4
		ct.put(new Double(0.7673D), new Double(0.72213418D));//4
		ct.put(new Double(0.7674D), new Double(0.72219680D));//4
		ct.put(new Double(0.7675D), new Double(0.72225941D));//4
		ct.put(new Double(0.7676D), new Double(0.72232202D));//4
		ct.put(new Double(0.7677D), new Double(0.72238461D));//4
		ct.put(new Double(0.7678D), new Double(0.72244719D));//4
		ct.put(new Double(0.7679D), new Double(0.72250977D));//4
		ct.put(new Double(0.7680D), new Double(0.72257233D));//4
		ct.put(new Double(0.7681D), new Double(0.72263489D));//4
		ct.put(new Double(0.7682D), new Double(0.72269743D));//4
		ct.put(new Double(0.7683D), new Double(0.72275997D));//4
		ct.put(new Double(0.7684D), new Double(0.72282250D));//4
		ct.put(new Double(0.7685D), new Double(0.72288501D));//4
		ct.put(new Double(0.7686D), new Double(0.72294752D));//4
		ct.put(new Double(0.7687D), new Double(0.72301002D));//4
		ct.put(new Double(0.7688D), new Double(0.72307251D));//4
		ct.put(new Double(0.7689D), new Double(0.72313498D));//4
		ct.put(new Double(0.7690D), new Double(0.72319745D));//4
		ct.put(new Double(0.7691D), new Double(0.72325991D));//4
		ct.put(new Double(0.7692D), new Double(0.72332236D));//4
		ct.put(new Double(0.7693D), new Double(0.72338480D));//4
		ct.put(new Double(0.7694D), new Double(0.72344723D));//4
		ct.put(new Double(0.7695D), new Double(0.72350965D));//4
		ct.put(new Double(0.7696D), new Double(0.72357207D));//4
		ct.put(new Double(0.7697D), new Double(0.72363447D));//4
		ct.put(new Double(0.7698D), new Double(0.72369686D));//4
		ct.put(new Double(0.7699D), new Double(0.72375924D));//4
		// At 0.7700 the step to the next key is 0.00006237. The rise since 0.7600 is 0.00628486.
		ct.put(new Double(0.7700D), new Double(0.72382161D));//4
		ct.put(new Double(0.7701D), new Double(0.72388398D));//4
		ct.put(new Double(0.7702D), new Double(0.72394633D));//4
		ct.put(new Double(0.7703D), new Double(0.72400867D));//4
		ct.put(new Double(0.7704D), new Double(0.72407101D));//4
		ct.put(new Double(0.7705D), new Double(0.72413333D));//4
		ct.put(new Double(0.7706D), new Double(0.72419565D));//4
		ct.put(new Double(0.7707D), new Double(0.72425795D));//4
		ct.put(new Double(0.7708D), new Double(0.72432025D));//4
		ct.put(new Double(0.7709D), new Double(0.72438254D));//4
		ct.put(new Double(0.7710D), new Double(0.72444481D));//4
		ct.put(new Double(0.7711D), new Double(0.72450708D));//4
		ct.put(new Double(0.7712D), new Double(0.72456934D));//4
		ct.put(new Double(0.7713D), new Double(0.72463159D));//4
		ct.put(new Double(0.7714D), new Double(0.72469382D));//4
		ct.put(new Double(0.7715D), new Double(0.72475605D));//4
		ct.put(new Double(0.7716D), new Double(0.72481827D));//4
		ct.put(new Double(0.7717D), new Double(0.72488048D));//4
		ct.put(new Double(0.7718D), new Double(0.72494268D));//4
		ct.put(new Double(0.7719D), new Double(0.72500487D));//4
		ct.put(new Double(0.7720D), new Double(0.72506705D));//4
		ct.put(new Double(0.7721D), new Double(0.72512922D));//4
		ct.put(new Double(0.7722D), new Double(0.72519139D));//4
		ct.put(new Double(0.7723D), new Double(0.72525354D));//4
		ct.put(new Double(0.7724D), new Double(0.72531568D));//4
		ct.put(new Double(0.7725D), new Double(0.72537781D));//4
		ct.put(new Double(0.7726D), new Double(0.72543994D));//4
		ct.put(new Double(0.7727D), new Double(0.72550205D));//4
		ct.put(new Double(0.7728D), new Double(0.72556415D));//4
		ct.put(new Double(0.7729D), new Double(0.72562625D));//4
		ct.put(new Double(0.7730D), new Double(0.72568833D));//4
		ct.put(new Double(0.7731D), new Double(0.72575041D));//4
		ct.put(new Double(0.7732D), new Double(0.72581247D));//4
		ct.put(new Double(0.7733D), new Double(0.72587453D));//4
		ct.put(new Double(0.7734D), new Double(0.72593658D));//4
		ct.put(new Double(0.7735D), new Double(0.72599861D));//4
		ct.put(new Double(0.7736D), new Double(0.72606064D));//4
		ct.put(new Double(0.7737D), new Double(0.72612266D));//4
		ct.put(new Double(0.7738D), new Double(0.72618467D));//4
	    ct.put(new Double(0.7739D), new Double(0.72624666D));//4
		ct.put(new Double(0.7740D), new Double(0.72630865D));//4
		ct.put(new Double(0.7741D), new Double(0.72637063D));//4
		ct.put(new Double(0.7742D), new Double(0.72643260D));//4
		ct.put(new Double(0.7743D), new Double(0.72649456D));//4
		ct.put(new Double(0.7744D), new Double(0.72655651D));//4
		ct.put(new Double(0.7745D), new Double(0.72661845D));//4
		ct.put(new Double(0.7746D), new Double(0.72668038D));//4
		ct.put(new Double(0.7747D), new Double(0.72674231D));//4
		ct.put(new Double(0.7748D), new Double(0.72680422D));//4
		ct.put(new Double(0.7749D), new Double(0.72686612D));//4
		ct.put(new Double(0.7750D), new Double(0.72692801D));//4
		ct.put(new Double(0.7751D), new Double(0.72698990D));//4
		ct.put(new Double(0.7752D), new Double(0.72705177D));//4
		ct.put(new Double(0.7753D), new Double(0.72711363D));//4
		ct.put(new Double(0.7754D), new Double(0.72717549D));//4
		ct.put(new Double(0.7755D), new Double(0.72723733D));//4
		ct.put(new Double(0.7756D), new Double(0.72729917D));//4
		ct.put(new Double(0.7757D), new Double(0.72736099D));//4
		ct.put(new Double(0.7758D), new Double(0.72742281D));//4
		ct.put(new Double(0.7759D), new Double(0.72748462D));//4
		ct.put(new Double(0.7760D), new Double(0.72754641D));//4
		ct.put(new Double(0.7761D), new Double(0.72760820D));//4
		ct.put(new Double(0.7762D), new Double(0.72766998D));//4
		ct.put(new Double(0.7763D), new Double(0.72773175D));//4
		ct.put(new Double(0.7764D), new Double(0.72779351D));//4
		ct.put(new Double(0.7765D), new Double(0.72785526D));//4
		ct.put(new Double(0.7766D), new Double(0.72791699D));//4
		ct.put(new Double(0.7767D), new Double(0.72797872D));//4
		ct.put(new Double(0.7768D), new Double(0.72804044D));//4
		ct.put(new Double(0.7769D), new Double(0.72810216D));//4
		ct.put(new Double(0.7770D), new Double(0.72816386D));//4
		ct.put(new Double(0.7771D), new Double(0.72822555D));//4
		ct.put(new Double(0.7772D), new Double(0.72828723D));//4
		ct.put(new Double(0.7773D), new Double(0.72834890D));//4
		ct.put(new Double(0.7774D), new Double(0.72841056D));//4
		ct.put(new Double(0.7775D), new Double(0.72847222D));//4
		ct.put(new Double(0.7776D), new Double(0.72853386D));//4
		ct.put(new Double(0.7777D), new Double(0.72859550D));//4
		ct.put(new Double(0.7778D), new Double(0.72865712D));//4
		ct.put(new Double(0.7779D), new Double(0.72871873D));//4
		ct.put(new Double(0.7780D), new Double(0.72878034D));//4
		ct.put(new Double(0.7781D), new Double(0.72884194D));//4
		ct.put(new Double(0.7782D), new Double(0.72890352D));//4
		ct.put(new Double(0.7783D), new Double(0.72896510D));//4
		ct.put(new Double(0.7784D), new Double(0.72902666D));//4
		ct.put(new Double(0.7785D), new Double(0.72908822D));//4
		ct.put(new Double(0.7786D), new Double(0.72914977D));//4
		ct.put(new Double(0.7787D), new Double(0.72921131D));//4
		ct.put(new Double(0.7788D), new Double(0.72927284D));//4
		ct.put(new Double(0.7789D), new Double(0.72933436D));//4
		ct.put(new Double(0.7790D), new Double(0.72939586D));//4
		ct.put(new Double(0.7791D), new Double(0.72945736D));//4
		ct.put(new Double(0.7792D), new Double(0.72951885D));//4
		ct.put(new Double(0.7793D), new Double(0.72958034D));//4
		ct.put(new Double(0.7794D), new Double(0.72964181D));//4
		ct.put(new Double(0.7795D), new Double(0.72970327D));//4
		ct.put(new Double(0.7796D), new Double(0.72976472D));//4
		ct.put(new Double(0.7797D), new Double(0.72982616D));//4
		ct.put(new Double(0.7798D), new Double(0.72988759D));//4
		ct.put(new Double(0.7799D), new Double(0.72994902D));//4
		// At 0.7800 the step to the next key is 0.00006141. The rise since 0.7700 is 0.00618882.
		ct.put(new Double(0.7800D), new Double(0.73001043D));//4
		ct.put(new Double(0.7801D), new Double(0.73007184D));//4
		ct.put(new Double(0.7802D), new Double(0.73013323D));//4
		ct.put(new Double(0.7803D), new Double(0.73019461D));//4
		ct.put(new Double(0.7804D), new Double(0.73025599D));//4
		ct.put(new Double(0.7805D), new Double(0.73031736D));//4
		ct.put(new Double(0.7806D), new Double(0.73037871D));//4
		ct.put(new Double(0.7807D), new Double(0.73044006D));//4
		ct.put(new Double(0.7808D), new Double(0.73050139D));//4
		ct.put(new Double(0.7809D), new Double(0.73056272D));//4
		ct.put(new Double(0.7810D), new Double(0.73062404D));//4
		ct.put(new Double(0.7811D), new Double(0.73068535D));//4
		ct.put(new Double(0.7812D), new Double(0.73074665D));//4
		ct.put(new Double(0.7813D), new Double(0.73080794D));//4
		ct.put(new Double(0.7814D), new Double(0.73086922D));//4
		ct.put(new Double(0.7815D), new Double(0.73093049D));//4
		ct.put(new Double(0.7816D), new Double(0.73099175D));//4
		ct.put(new Double(0.7817D), new Double(0.73105300D));//4
		ct.put(new Double(0.7818D), new Double(0.73111424D));//4
		ct.put(new Double(0.7819D), new Double(0.73117547D));//4
		ct.put(new Double(0.7820D), new Double(0.73123669D));//4
		ct.put(new Double(0.7821D), new Double(0.73129790D));//4
		ct.put(new Double(0.7822D), new Double(0.73135911D));//4
		ct.put(new Double(0.7823D), new Double(0.73142030D));//4
		ct.put(new Double(0.7824D), new Double(0.73148148D));//4
		ct.put(new Double(0.7825D), new Double(0.73154266D));//4
		ct.put(new Double(0.7826D), new Double(0.73160382D));//4
		ct.put(new Double(0.7827D), new Double(0.73166498D));//4
		ct.put(new Double(0.7828D), new Double(0.73172612D));//4
		ct.put(new Double(0.7829D), new Double(0.73178726D));//4
		ct.put(new Double(0.7830D), new Double(0.73184838D));//4
		ct.put(new Double(0.7831D), new Double(0.73190950D));//4
		ct.put(new Double(0.7832D), new Double(0.73197061D));//4
		ct.put(new Double(0.7833D), new Double(0.73203171D));//4
		ct.put(new Double(0.7834D), new Double(0.73209279D));//4
		ct.put(new Double(0.7835D), new Double(0.73215387D));//4
		ct.put(new Double(0.7836D), new Double(0.73221494D));//4
		ct.put(new Double(0.7837D), new Double(0.73227600D));//4
		ct.put(new Double(0.7838D), new Double(0.73233705D));//4
		ct.put(new Double(0.7839D), new Double(0.73239809D));//4
		ct.put(new Double(0.7840D), new Double(0.73245912D));//4
		ct.put(new Double(0.7841D), new Double(0.73252014D));//4
		ct.put(new Double(0.7842D), new Double(0.73258115D));//4
		ct.put(new Double(0.7843D), new Double(0.73264215D));//4
		ct.put(new Double(0.7844D), new Double(0.73270315D));//4
		ct.put(new Double(0.7845D), new Double(0.73276413D));//4
		ct.put(new Double(0.7846D), new Double(0.73282510D));//4
		ct.put(new Double(0.7847D), new Double(0.73288607D));//4
		ct.put(new Double(0.7848D), new Double(0.73294702D));//4
		ct.put(new Double(0.7849D), new Double(0.73300797D));//4
		ct.put(new Double(0.7850D), new Double(0.73306890D));//4
		ct.put(new Double(0.7851D), new Double(0.73312983D));//4
		ct.put(new Double(0.7852D), new Double(0.73319074D));//4
		ct.put(new Double(0.7853D), new Double(0.73325165D));//4
		ct.put(new Double(0.7854D), new Double(0.73331254D));//4
		ct.put(new Double(0.7855D), new Double(0.73337343D));//4
		ct.put(new Double(0.7856D), new Double(0.73343431D));//4
		ct.put(new Double(0.7857D), new Double(0.73349518D));//4
		ct.put(new Double(0.7858D), new Double(0.73355603D));//4
		ct.put(new Double(0.7859D), new Double(0.73361688D));//4
		ct.put(new Double(0.7860D), new Double(0.73367772D));//4
		ct.put(new Double(0.7861D), new Double(0.73373855D));//4
		ct.put(new Double(0.7862D), new Double(0.73379937D));//4
		ct.put(new Double(0.7863D), new Double(0.73386018D));//4
		ct.put(new Double(0.7864D), new Double(0.73392098D));//4
		ct.put(new Double(0.7865D), new Double(0.73398178D));//4
		ct.put(new Double(0.7866D), new Double(0.73404256D));//4
		ct.put(new Double(0.7867D), new Double(0.73410333D));//4
		ct.put(new Double(0.7868D), new Double(0.73416409D));//4
		ct.put(new Double(0.7869D), new Double(0.73422485D));//4
		ct.put(new Double(0.7870D), new Double(0.73428559D));//4
		ct.put(new Double(0.7871D), new Double(0.73434632D));//4
		ct.put(new Double(0.7872D), new Double(0.73440705D));//4
		ct.put(new Double(0.7873D), new Double(0.73446776D));//4
		ct.put(new Double(0.7874D), new Double(0.73452847D));//4
		ct.put(new Double(0.7875D), new Double(0.73458916D));//4
		ct.put(new Double(0.7876D), new Double(0.73464985D));//4
		ct.put(new Double(0.7877D), new Double(0.73471053D));//4
		ct.put(new Double(0.7878D), new Double(0.73477119D));//4
		ct.put(new Double(0.7879D), new Double(0.73483185D));//4
		ct.put(new Double(0.7880D), new Double(0.73489250D));//4
		ct.put(new Double(0.7881D), new Double(0.73495314D));//4
		ct.put(new Double(0.7882D), new Double(0.73501377D));//4
		ct.put(new Double(0.7883D), new Double(0.73507439D));//4
		ct.put(new Double(0.7884D), new Double(0.73513500D));//4
		ct.put(new Double(0.7885D), new Double(0.73519560D));//4
		ct.put(new Double(0.7886D), new Double(0.73525619D));//4
		ct.put(new Double(0.7887D), new Double(0.73531677D));//4
		ct.put(new Double(0.7888D), new Double(0.73537734D));//4
		ct.put(new Double(0.7889D), new Double(0.73543790D));//4
		ct.put(new Double(0.7890D), new Double(0.73549845D));//4
		ct.put(new Double(0.7891D), new Double(0.73555900D));//4
		ct.put(new Double(0.7892D), new Double(0.73561953D));//4
		ct.put(new Double(0.7893D), new Double(0.73568005D));//4
		ct.put(new Double(0.7894D), new Double(0.73574057D));//4
		ct.put(new Double(0.7895D), new Double(0.73580107D));//4
		ct.put(new Double(0.7896D), new Double(0.73586157D));//4
		ct.put(new Double(0.7897D), new Double(0.73592205D));//4
		ct.put(new Double(0.7898D), new Double(0.73598253D));//4
		ct.put(new Double(0.7899D), new Double(0.73604300D));//4
		// At 0.7900 the step to the next key is 0.00006045. The rise since 0.7800 is 0.00609302.
		ct.put(new Double(0.7900D), new Double(0.73610345D));//4
		ct.put(new Double(0.7901D), new Double(0.73616390D));//4
		ct.put(new Double(0.7902D), new Double(0.73622434D));//4
		ct.put(new Double(0.7903D), new Double(0.73628477D));//4
		ct.put(new Double(0.7904D), new Double(0.73634519D));//4
		ct.put(new Double(0.7905D), new Double(0.73640560D));//4
		ct.put(new Double(0.7906D), new Double(0.73646599D));//4
		ct.put(new Double(0.7907D), new Double(0.73652638D));//4
		ct.put(new Double(0.7908D), new Double(0.73658677D));//4
		ct.put(new Double(0.7909D), new Double(0.73664714D));//4
		ct.put(new Double(0.7910D), new Double(0.73670750D));//4
		ct.put(new Double(0.7911D), new Double(0.73676785D));//4
		ct.put(new Double(0.7912D), new Double(0.73682819D));//4
		ct.put(new Double(0.7913D), new Double(0.73688853D));//4
		ct.put(new Double(0.7914D), new Double(0.73694885D));//4
		ct.put(new Double(0.7915D), new Double(0.73700916D));//4
		ct.put(new Double(0.7916D), new Double(0.73706947D));//4
		ct.put(new Double(0.7917D), new Double(0.73712976D));//4
		ct.put(new Double(0.7918D), new Double(0.73719005D));//4
		ct.put(new Double(0.7919D), new Double(0.73725032D));//4
		ct.put(new Double(0.7920D), new Double(0.73731059D));//4
		ct.put(new Double(0.7921D), new Double(0.73737084D));//4
		ct.put(new Double(0.7922D), new Double(0.73743109D));//4
		ct.put(new Double(0.7923D), new Double(0.73749133D));//4
		ct.put(new Double(0.7924D), new Double(0.73755156D));//4
		ct.put(new Double(0.7925D), new Double(0.73761177D));//4
		ct.put(new Double(0.7926D), new Double(0.73767198D));//4
		ct.put(new Double(0.7927D), new Double(0.73773218D));//4
		ct.put(new Double(0.7928D), new Double(0.73779237D));//4
		ct.put(new Double(0.7929D), new Double(0.73785255D));//4
		ct.put(new Double(0.7930D), new Double(0.73791272D));//4
		ct.put(new Double(0.7931D), new Double(0.73797288D));//4
		ct.put(new Double(0.7932D), new Double(0.73803303D));//4
		ct.put(new Double(0.7933D), new Double(0.73809318D));//4
		ct.put(new Double(0.7934D), new Double(0.73815331D));//4
		ct.put(new Double(0.7935D), new Double(0.73821343D));//4
		ct.put(new Double(0.7936D), new Double(0.73827354D));//4
		ct.put(new Double(0.7937D), new Double(0.73833365D));//4
		ct.put(new Double(0.7938D), new Double(0.73839374D));//4
		ct.put(new Double(0.7939D), new Double(0.73845383D));//4
		ct.put(new Double(0.7940D), new Double(0.73851390D));//4
		ct.put(new Double(0.7941D), new Double(0.73857397D));//4
		ct.put(new Double(0.7942D), new Double(0.73863402D));//4
		ct.put(new Double(0.7943D), new Double(0.73869407D));//4
		ct.put(new Double(0.7944D), new Double(0.73875411D));//4
		ct.put(new Double(0.7945D), new Double(0.73881414D));//4
		ct.put(new Double(0.7946D), new Double(0.73887415D));//4
		ct.put(new Double(0.7947D), new Double(0.73893416D));//4
		ct.put(new Double(0.7948D), new Double(0.73899416D));//4
		ct.put(new Double(0.7949D), new Double(0.73905415D));//4
		ct.put(new Double(0.7950D), new Double(0.73911413D));//4
		ct.put(new Double(0.7951D), new Double(0.73917410D));//4
		ct.put(new Double(0.7952D), new Double(0.73923406D));//4
		ct.put(new Double(0.7953D), new Double(0.73929401D));//4
		ct.put(new Double(0.7954D), new Double(0.73935395D));//4
		ct.put(new Double(0.7955D), new Double(0.73941388D));//4
		ct.put(new Double(0.7956D), new Double(0.73947381D));//4
		ct.put(new Double(0.7957D), new Double(0.73953372D));//4
		ct.put(new Double(0.7958D), new Double(0.73959362D));//4
		ct.put(new Double(0.7959D), new Double(0.73965352D));//4
		ct.put(new Double(0.7960D), new Double(0.73971340D));//4
		ct.put(new Double(0.7961D), new Double(0.73977328D));//4
		ct.put(new Double(0.7962D), new Double(0.73983314D));//4
		ct.put(new Double(0.7963D), new Double(0.73989300D));//4
		ct.put(new Double(0.7964D), new Double(0.73995284D));//4
		ct.put(new Double(0.7965D), new Double(0.74001268D));//4
		ct.put(new Double(0.7966D), new Double(0.74007251D));//4
		ct.put(new Double(0.7967D), new Double(0.74013233D));//4
		ct.put(new Double(0.7968D), new Double(0.74019213D));//4
		ct.put(new Double(0.7969D), new Double(0.74025193D));//4
		ct.put(new Double(0.7970D), new Double(0.74031172D));//4
		ct.put(new Double(0.7971D), new Double(0.74037150D));//4
		ct.put(new Double(0.7972D), new Double(0.74043127D));//4
		ct.put(new Double(0.7973D), new Double(0.74049103D));//4
		ct.put(new Double(0.7974D), new Double(0.74055078D));//4
		ct.put(new Double(0.7975D), new Double(0.74061052D));//4
		ct.put(new Double(0.7976D), new Double(0.74067026D));//4
		ct.put(new Double(0.7977D), new Double(0.74072998D));//4
		ct.put(new Double(0.7978D), new Double(0.74078969D));//4
		ct.put(new Double(0.7979D), new Double(0.74084939D));//4
		ct.put(new Double(0.7980D), new Double(0.74090909D));//4
		ct.put(new Double(0.7981D), new Double(0.74096877D));//4
		ct.put(new Double(0.7982D), new Double(0.74102845D));//4
		ct.put(new Double(0.7983D), new Double(0.74108811D));//4
		ct.put(new Double(0.7984D), new Double(0.74114777D));//4
		ct.put(new Double(0.7985D), new Double(0.74120741D));//4
		ct.put(new Double(0.7986D), new Double(0.74126705D));//4
		ct.put(new Double(0.7987D), new Double(0.74132668D));//4
		ct.put(new Double(0.7988D), new Double(0.74138630D));//4
		ct.put(new Double(0.7989D), new Double(0.74144590D));//4
		ct.put(new Double(0.7990D), new Double(0.74150550D));//4
		ct.put(new Double(0.7991D), new Double(0.74156509D));//4
		ct.put(new Double(0.7992D), new Double(0.74162467D));//4
		ct.put(new Double(0.7993D), new Double(0.74168424D));//4
		ct.put(new Double(0.7994D), new Double(0.74174380D));//4
		ct.put(new Double(0.7995D), new Double(0.74180335D));//4
		ct.put(new Double(0.7996D), new Double(0.74186289D));//4
		ct.put(new Double(0.7997D), new Double(0.74192243D));//4
		ct.put(new Double(0.7998D), new Double(0.74198195D));//4
		// This is the last key this method sets, and 0.8000 gets no entry here. The step from
		// 0.7998 is 0.00005951. The rise over the 99 steps since 0.7900 is 0.00593801.
		ct.put(new Double(0.7999D), new Double(0.74204146D));//4
		
	}

    /**
     * Fills the given table with confidence values for the keys 0.8 to 0.9999
     * in steps of 0.0001.
     */
    private static final void getConfidence5(Hashtable<Double, Double> data)
    {
        data.put(new Double(0.8), new Double(0.74210096));
        // The values rise with every step of the key across the whole grid, so each value belongs
        // to exactly one key and a search by value can stop at the first entry that reaches its
        // target. The first step is 0.74216046 - 0.74210096 = 0.00005950, which is a local slope
        // of about 0.595 per unit of key. Each step is a little smaller than the one before it, so
        // the curve flattens toward the upper end of the grid.
        data.put(new Double(0.8001), new Double(0.74216046));
        // Each put locks the Hashtable only for its own call, not for the whole fill. Another
        // thread reading the same table while this method runs can therefore see some of the 2000
        // keys present and others still missing. Code that shares the table should finish the fill
        // before publishing it.
        data.put(new Double(0.8002), new Double(0.74221994));
        data.put(new Double(0.8003), new Double(0.74227942));
        data.put(new Double(0.8004), new Double(0.74233888));
        data.put(new Double(0.8005), new Double(0.74239834));
        data.put(new Double(0.8006), new Double(0.74245778));
        data.put(new Double(0.8007), new Double(0.74251722));
        data.put(new Double(0.8008), new Double(0.74257665));
        data.put(new Double(0.8009), new Double(0.74263607));
        // The literal 0.8010 is the same double as 0.801, because trailing zeros in a Java literal
        // do not change its value. A lookup written as 0.801 finds this entry, and the four-digit
        // spelling here is only layout.
        data.put(new Double(0.8010), new Double(0.74269547));
        data.put(new Double(0.8011), new Double(0.74275487));
        data.put(new Double(0.8012), new Double(0.74281426));
        data.put(new Double(0.8013), new Double(0.74287364));
        data.put(new Double(0.8014), new Double(0.74293301));
        data.put(new Double(0.8015), new Double(0.74299237));
        data.put(new Double(0.8016), new Double(0.74305172));
        data.put(new Double(0.8017), new Double(0.74311107));
        // Double.toString prints the shortest decimal that maps back to the same double, so this
        // value shows up as 0.7431704 with the trailing zero dropped. Dumps of the table therefore
        // differ in spelling from the source wherever a value ends in zero, even though the stored
        // numbers match.
        data.put(new Double(0.8018), new Double(0.74317040));
        data.put(new Double(0.8019), new Double(0.74322972));
        data.put(new Double(0.8020), new Double(0.74328903));
        data.put(new Double(0.8021), new Double(0.74334834));
        data.put(new Double(0.8022), new Double(0.74340763));
        data.put(new Double(0.8023), new Double(0.74346691));
        data.put(new Double(0.8024), new Double(0.74352619));
        data.put(new Double(0.8025), new Double(0.74358546));
        data.put(new Double(0.8026), new Double(0.74364471));
        data.put(new Double(0.8027), new Double(0.74370396));
        data.put(new Double(0.8028), new Double(0.74376319));
        data.put(new Double(0.8029), new Double(0.74382242));
        data.put(new Double(0.8030), new Double(0.74388164));
        data.put(new Double(0.8031), new Double(0.74394085));
        data.put(new Double(0.8032), new Double(0.74400005));
        data.put(new Double(0.8033), new Double(0.74405924));
        data.put(new Double(0.8034), new Double(0.74411842));
        data.put(new Double(0.8035), new Double(0.74417759));
        data.put(new Double(0.8036), new Double(0.74423675));
        data.put(new Double(0.8037), new Double(0.74429590));
        data.put(new Double(0.8038), new Double(0.74435504));
        data.put(new Double(0.8039), new Double(0.74441417));
        data.put(new Double(0.8040), new Double(0.74447330));
        data.put(new Double(0.8041), new Double(0.74453241));
        data.put(new Double(0.8042), new Double(0.74459151));
        data.put(new Double(0.8043), new Double(0.74465061));
        data.put(new Double(0.8044), new Double(0.74470969));
        data.put(new Double(0.8045), new Double(0.74476877));
        data.put(new Double(0.8046), new Double(0.74482783));
        data.put(new Double(0.8047), new Double(0.74488689));
        data.put(new Double(0.8048), new Double(0.74494594));
        data.put(new Double(0.8049), new Double(0.74500497));
        data.put(new Double(0.8050), new Double(0.74506400));
        data.put(new Double(0.8051), new Double(0.74512302));
        data.put(new Double(0.8052), new Double(0.74518203));
        data.put(new Double(0.8053), new Double(0.74524103));
        data.put(new Double(0.8054), new Double(0.74530002));
        data.put(new Double(0.8055), new Double(0.74535900));
        data.put(new Double(0.8056), new Double(0.74541797));
        data.put(new Double(0.8057), new Double(0.74547693));
        data.put(new Double(0.8058), new Double(0.74553588));
        data.put(new Double(0.8059), new Double(0.74559482));
        data.put(new Double(0.8060), new Double(0.74565376));
        data.put(new Double(0.8061), new Double(0.74571268));
        data.put(new Double(0.8062), new Double(0.74577159));
        data.put(new Double(0.8063), new Double(0.74583050));
        data.put(new Double(0.8064), new Double(0.74588939));
        data.put(new Double(0.8065), new Double(0.74594828));
        data.put(new Double(0.8066), new Double(0.74600715));
        data.put(new Double(0.8067), new Double(0.74606602));
        data.put(new Double(0.8068), new Double(0.74612488));
        data.put(new Double(0.8069), new Double(0.74618372));
        data.put(new Double(0.8070), new Double(0.74624256));
        data.put(new Double(0.8071), new Double(0.74630139));
        data.put(new Double(0.8072), new Double(0.74636021));
        data.put(new Double(0.8073), new Double(0.74641902));
        data.put(new Double(0.8074), new Double(0.74647782));
        data.put(new Double(0.8075), new Double(0.74653661));
        data.put(new Double(0.8076), new Double(0.74659539));
        data.put(new Double(0.8077), new Double(0.74665416));
        data.put(new Double(0.8078), new Double(0.74671292));
        data.put(new Double(0.8079), new Double(0.74677167));
        data.put(new Double(0.8080), new Double(0.74683042));
        data.put(new Double(0.8081), new Double(0.74688915));
        data.put(new Double(0.8082), new Double(0.74694787));
        data.put(new Double(0.8083), new Double(0.74700659));
        data.put(new Double(0.8084), new Double(0.74706529));
        data.put(new Double(0.8085), new Double(0.74712399));
        data.put(new Double(0.8086), new Double(0.74718267));
        data.put(new Double(0.8087), new Double(0.74724135));
        data.put(new Double(0.8088), new Double(0.74730002));
        data.put(new Double(0.8089), new Double(0.74735868));
        data.put(new Double(0.8090), new Double(0.74741732));
        data.put(new Double(0.8091), new Double(0.74747596));
        data.put(new Double(0.8092), new Double(0.74753459));
        data.put(new Double(0.8093), new Double(0.74759321));
        data.put(new Double(0.8094), new Double(0.74765182));
        data.put(new Double(0.8095), new Double(0.74771042));
        data.put(new Double(0.8096), new Double(0.74776901));
        data.put(new Double(0.8097), new Double(0.74782759));
        data.put(new Double(0.8098), new Double(0.74788616));
        data.put(new Double(0.8099), new Double(0.74794473));
        // At 0.8100 the step to the next key is 0.74806182 - 0.74800328 = 0.00005854, already
        // about 1.6 percent smaller than at 0.8000.
        data.put(new Double(0.8100), new Double(0.74800328));
        data.put(new Double(0.8101), new Double(0.74806182));
        data.put(new Double(0.8102), new Double(0.74812036));
        data.put(new Double(0.8103), new Double(0.74817888));
        data.put(new Double(0.8104), new Double(0.74823740));
        data.put(new Double(0.8105), new Double(0.74829590));
        data.put(new Double(0.8106), new Double(0.74835440));
        data.put(new Double(0.8107), new Double(0.74841289));
        data.put(new Double(0.8108), new Double(0.74847136));
        data.put(new Double(0.8109), new Double(0.74852983));
        data.put(new Double(0.8110), new Double(0.74858829));
        data.put(new Double(0.8111), new Double(0.74864674));
        data.put(new Double(0.8112), new Double(0.74870518));
        data.put(new Double(0.8113), new Double(0.74876361));
        data.put(new Double(0.8114), new Double(0.74882203));
        data.put(new Double(0.8115), new Double(0.74888044));
        data.put(new Double(0.8116), new Double(0.74893884));
        data.put(new Double(0.8117), new Double(0.74899723));
        data.put(new Double(0.8118), new Double(0.74905561));
        data.put(new Double(0.8119), new Double(0.74911399));
        data.put(new Double(0.8120), new Double(0.74917235));
        data.put(new Double(0.8121), new Double(0.74923070));
        data.put(new Double(0.8122), new Double(0.74928905));
        data.put(new Double(0.8123), new Double(0.74934738));
        data.put(new Double(0.8124), new Double(0.74940571));
        data.put(new Double(0.8125), new Double(0.74946403));
        data.put(new Double(0.8126), new Double(0.74952233));
        data.put(new Double(0.8127), new Double(0.74958063));
        data.put(new Double(0.8128), new Double(0.74963892));
        data.put(new Double(0.8129), new Double(0.74969720));
        data.put(new Double(0.8130), new Double(0.74975546));
        data.put(new Double(0.8131), new Double(0.74981372));
        data.put(new Double(0.8132), new Double(0.74987197));
        data.put(new Double(0.8133), new Double(0.74993021));
        data.put(new Double(0.8134), new Double(0.74998844));
        // Here the value first reaches 0.75, at 0.75004667. The key before it, 0.8134, still gives
        // 0.74998844. A search for the first key whose value is at least 0.75 therefore lands on
        // 0.8135.
        data.put(new Double(0.8135), new Double(0.75004667));
        data.put(new Double(0.8136), new Double(0.75010488));
        data.put(new Double(0.8137), new Double(0.75016308));
        data.put(new Double(0.8138), new Double(0.75022127));
        data.put(new Double(0.8139), new Double(0.75027946));
        data.put(new Double(0.8140), new Double(0.75033763));
        data.put(new Double(0.8141), new Double(0.75039579));
        data.put(new Double(0.8142), new Double(0.75045395));
        data.put(new Double(0.8143), new Double(0.75051209));
        data.put(new Double(0.8144), new Double(0.75057023));
        data.put(new Double(0.8145), new Double(0.75062836));
        data.put(new Double(0.8146), new Double(0.75068647));
        data.put(new Double(0.8147), new Double(0.75074458));
        data.put(new Double(0.8148), new Double(0.75080268));
        data.put(new Double(0.8149), new Double(0.75086077));
        data.put(new Double(0.8150), new Double(0.75091885));
        data.put(new Double(0.8151), new Double(0.75097692));
        data.put(new Double(0.8152), new Double(0.75103498));
        data.put(new Double(0.8153), new Double(0.75109303));
        data.put(new Double(0.8154), new Double(0.75115107));
        data.put(new Double(0.8155), new Double(0.75120910));
        data.put(new Double(0.8156), new Double(0.75126713));
        data.put(new Double(0.8157), new Double(0.75132514));
        data.put(new Double(0.8158), new Double(0.75138314));
        data.put(new Double(0.8159), new Double(0.75144114));
        data.put(new Double(0.8160), new Double(0.75149912));
        data.put(new Double(0.8161), new Double(0.75155710));
        data.put(new Double(0.8162), new Double(0.75161506));
        data.put(new Double(0.8163), new Double(0.75167302));
        data.put(new Double(0.8164), new Double(0.75173096));
        data.put(new Double(0.8165), new Double(0.75178890));
        data.put(new Double(0.8166), new Double(0.75184683));
        data.put(new Double(0.8167), new Double(0.75190475));
        data.put(new Double(0.8168), new Double(0.75196266));
        data.put(new Double(0.8169), new Double(0.75202056));
        data.put(new Double(0.8170), new Double(0.75207845));
        data.put(new Double(0.8171), new Double(0.75213633));
        data.put(new Double(0.8172), new Double(0.75219420));
        data.put(new Double(0.8173), new Double(0.75225206));
        data.put(new Double(0.8174), new Double(0.75230991));
        data.put(new Double(0.8175), new Double(0.75236775));
        data.put(new Double(0.8176), new Double(0.75242559));
        data.put(new Double(0.8177), new Double(0.75248341));
        data.put(new Double(0.8178), new Double(0.75254123));
        data.put(new Double(0.8179), new Double(0.75259903));
        data.put(new Double(0.8180), new Double(0.75265683));
        data.put(new Double(0.8181), new Double(0.75271461));
        data.put(new Double(0.8182), new Double(0.75277239));
        data.put(new Double(0.8183), new Double(0.75283016));
        data.put(new Double(0.8184), new Double(0.75288791));
        data.put(new Double(0.8185), new Double(0.75294566));
        data.put(new Double(0.8186), new Double(0.75300340));
        data.put(new Double(0.8187), new Double(0.75306113));
        data.put(new Double(0.8188), new Double(0.75311885));
        data.put(new Double(0.8189), new Double(0.75317656));
        data.put(new Double(0.8190), new Double(0.75323426));
        data.put(new Double(0.8191), new Double(0.75329195));
        data.put(new Double(0.8192), new Double(0.75334963));
        data.put(new Double(0.8193), new Double(0.75340731));
        data.put(new Double(0.8194), new Double(0.75346497));
        data.put(new Double(0.8195), new Double(0.75352262));
        data.put(new Double(0.8196), new Double(0.75358027));
        data.put(new Double(0.8197), new Double(0.75363790));
        data.put(new Double(0.8198), new Double(0.75369553));
        data.put(new Double(0.8199), new Double(0.75375314));
        data.put(new Double(0.8200), new Double(0.75381075));
        data.put(new Double(0.8201), new Double(0.75386835));
        data.put(new Double(0.8202), new Double(0.75392594));
        data.put(new Double(0.8203), new Double(0.75398351));
        data.put(new Double(0.8204), new Double(0.75404108));
        data.put(new Double(0.8205), new Double(0.75409864));
        data.put(new Double(0.8206), new Double(0.75415619));
        data.put(new Double(0.8207), new Double(0.75421373));
        data.put(new Double(0.8208), new Double(0.75427126));
        data.put(new Double(0.8209), new Double(0.75432878));
        data.put(new Double(0.8210), new Double(0.75438630));
        data.put(new Double(0.8211), new Double(0.75444380));
        data.put(new Double(0.8212), new Double(0.75450129));
        data.put(new Double(0.8213), new Double(0.75455878));
        data.put(new Double(0.8214), new Double(0.75461625));
        data.put(new Double(0.8215), new Double(0.75467371));
        data.put(new Double(0.8216), new Double(0.75473117));
        data.put(new Double(0.8217), new Double(0.75478862));
        data.put(new Double(0.8218), new Double(0.75484605));
        data.put(new Double(0.8219), new Double(0.75490348));
        data.put(new Double(0.8220), new Double(0.75496090));
        data.put(new Double(0.8221), new Double(0.75501830));
        data.put(new Double(0.8222), new Double(0.75507570));
        data.put(new Double(0.8223), new Double(0.75513309));
        data.put(new Double(0.8224), new Double(0.75519047));
        data.put(new Double(0.8225), new Double(0.75524784));
        data.put(new Double(0.8226), new Double(0.75530520));
        data.put(new Double(0.8227), new Double(0.75536256));
        data.put(new Double(0.8228), new Double(0.75541990));
        data.put(new Double(0.8229), new Double(0.75547723));
        data.put(new Double(0.8230), new Double(0.75553455));
        data.put(new Double(0.8231), new Double(0.75559187));
        data.put(new Double(0.8232), new Double(0.75564917));
        data.put(new Double(0.8233), new Double(0.75570647));
        data.put(new Double(0.8234), new Double(0.75576375));
        data.put(new Double(0.8235), new Double(0.75582103));
        data.put(new Double(0.8236), new Double(0.75587829));
        data.put(new Double(0.8237), new Double(0.75593555));
        data.put(new Double(0.8238), new Double(0.75599280));
        data.put(new Double(0.8239), new Double(0.75605004));
        data.put(new Double(0.8240), new Double(0.75610727));
        data.put(new Double(0.8241), new Double(0.75616449));
        data.put(new Double(0.8242), new Double(0.75622170));
        data.put(new Double(0.8243), new Double(0.75627890));
        data.put(new Double(0.8244), new Double(0.75633609));
        data.put(new Double(0.8245), new Double(0.75639327));
        data.put(new Double(0.8246), new Double(0.75645044));
        data.put(new Double(0.8247), new Double(0.75650760));
        data.put(new Double(0.8248), new Double(0.75656476));
        data.put(new Double(0.8249), new Double(0.75662190));
        data.put(new Double(0.8250), new Double(0.75667904));
        data.put(new Double(0.8251), new Double(0.75673616));
        data.put(new Double(0.8252), new Double(0.75679328));
        data.put(new Double(0.8253), new Double(0.75685038));
        data.put(new Double(0.8254), new Double(0.75690748));
        data.put(new Double(0.8255), new Double(0.75696457));
        data.put(new Double(0.8256), new Double(0.75702165));
        data.put(new Double(0.8257), new Double(0.75707872));
        data.put(new Double(0.8258), new Double(0.75713577));
        data.put(new Double(0.8259), new Double(0.75719282));
        data.put(new Double(0.8260), new Double(0.75724986));
        data.put(new Double(0.8261), new Double(0.75730690));
        data.put(new Double(0.8262), new Double(0.75736392));
        data.put(new Double(0.8263), new Double(0.75742093));
        data.put(new Double(0.8264), new Double(0.75747793));
        data.put(new Double(0.8265), new Double(0.75753492));
        data.put(new Double(0.8266), new Double(0.75759191));
        data.put(new Double(0.8267), new Double(0.75764888));
        data.put(new Double(0.8268), new Double(0.75770585));
        data.put(new Double(0.8269), new Double(0.75776280));
        data.put(new Double(0.8270), new Double(0.75781975));
        data.put(new Double(0.8271), new Double(0.75787669));
        data.put(new Double(0.8272), new Double(0.75793361));
        data.put(new Double(0.8273), new Double(0.75799053));
        data.put(new Double(0.8274), new Double(0.75804744));
        data.put(new Double(0.8275), new Double(0.75810434));
        data.put(new Double(0.8276), new Double(0.75816123));
        data.put(new Double(0.8277), new Double(0.75821811));
        data.put(new Double(0.8278), new Double(0.75827498));
        data.put(new Double(0.8279), new Double(0.75833184));
        data.put(new Double(0.8280), new Double(0.75838869));
        data.put(new Double(0.8281), new Double(0.75844554));
        data.put(new Double(0.8282), new Double(0.75850237));
        data.put(new Double(0.8283), new Double(0.75855919));
        data.put(new Double(0.8284), new Double(0.75861601));
        data.put(new Double(0.8285), new Double(0.75867281));
        data.put(new Double(0.8286), new Double(0.75872961));
        data.put(new Double(0.8287), new Double(0.75878639));
        data.put(new Double(0.8288), new Double(0.75884317));
        data.put(new Double(0.8289), new Double(0.75889994));
        data.put(new Double(0.8290), new Double(0.75895670));
        data.put(new Double(0.8291), new Double(0.75901344));
        data.put(new Double(0.8292), new Double(0.75907018));
        data.put(new Double(0.8293), new Double(0.75912691));
        data.put(new Double(0.8294), new Double(0.75918363));
        data.put(new Double(0.8295), new Double(0.75924034));
        data.put(new Double(0.8296), new Double(0.75929705));
        data.put(new Double(0.8297), new Double(0.75935374));
        data.put(new Double(0.8298), new Double(0.75941042));
        data.put(new Double(0.8299), new Double(0.75946709));
        data.put(new Double(0.8300), new Double(0.75952376));
        data.put(new Double(0.8301), new Double(0.75958041));
        data.put(new Double(0.8302), new Double(0.75963706));
        data.put(new Double(0.8303), new Double(0.75969369));
        data.put(new Double(0.8304), new Double(0.75975032));
        data.put(new Double(0.8305), new Double(0.75980693));
        data.put(new Double(0.8306), new Double(0.75986354));
        data.put(new Double(0.8307), new Double(0.75992014));
        data.put(new Double(0.8308), new Double(0.75997673));
        // The value first reaches 0.76 at key 0.8309 (0.76003331), after 174 steps from the 0.75
        // crossing at 0.8135.
        data.put(new Double(0.8309), new Double(0.76003331));
        data.put(new Double(0.8310), new Double(0.76008988));
        data.put(new Double(0.8311), new Double(0.76014644));
        data.put(new Double(0.8312), new Double(0.76020299));
        data.put(new Double(0.8313), new Double(0.76025953));
        data.put(new Double(0.8314), new Double(0.76031606));
        data.put(new Double(0.8315), new Double(0.76037259));
        data.put(new Double(0.8316), new Double(0.76042910));
        data.put(new Double(0.8317), new Double(0.76048560));
        data.put(new Double(0.8318), new Double(0.76054210));
        data.put(new Double(0.8319), new Double(0.76059858));
        data.put(new Double(0.8320), new Double(0.76065506));
        data.put(new Double(0.8321), new Double(0.76071152));
        data.put(new Double(0.8322), new Double(0.76076798));
        data.put(new Double(0.8323), new Double(0.76082443));
        data.put(new Double(0.8324), new Double(0.76088087));
        data.put(new Double(0.8325), new Double(0.76093730));
        data.put(new Double(0.8326), new Double(0.76099372));
        data.put(new Double(0.8327), new Double(0.76105013));
        data.put(new Double(0.8328), new Double(0.76110653));
        data.put(new Double(0.8329), new Double(0.76116292));
        data.put(new Double(0.8330), new Double(0.76121930));
        data.put(new Double(0.8331), new Double(0.76127567));
        data.put(new Double(0.8332), new Double(0.76133203));
        data.put(new Double(0.8333), new Double(0.76138839));
        data.put(new Double(0.8334), new Double(0.76144473));
        data.put(new Double(0.8335), new Double(0.76150107));
        data.put(new Double(0.8336), new Double(0.76155739));
        data.put(new Double(0.8337), new Double(0.76161371));
        data.put(new Double(0.8338), new Double(0.76167002));
        data.put(new Double(0.8339), new Double(0.76172631));
        data.put(new Double(0.8340), new Double(0.76178260));
        data.put(new Double(0.8341), new Double(0.76183888));
        data.put(new Double(0.8342), new Double(0.76189515));
        data.put(new Double(0.8343), new Double(0.76195141));
        data.put(new Double(0.8344), new Double(0.76200766));
        data.put(new Double(0.8345), new Double(0.76206390));
        data.put(new Double(0.8346), new Double(0.76212013));
        data.put(new Double(0.8347), new Double(0.76217635));
        data.put(new Double(0.8348), new Double(0.76223257));
        data.put(new Double(0.8349), new Double(0.76228877));
        data.put(new Double(0.8350), new Double(0.76234496));
        data.put(new Double(0.8351), new Double(0.76240115));
        data.put(new Double(0.8352), new Double(0.76245732));
        data.put(new Double(0.8353), new Double(0.76251349));
        data.put(new Double(0.8354), new Double(0.76256965));
        data.put(new Double(0.8355), new Double(0.76262579));
        data.put(new Double(0.8356), new Double(0.76268193));
        data.put(new Double(0.8357), new Double(0.76273806));
        data.put(new Double(0.8358), new Double(0.76279418));
        data.put(new Double(0.8359), new Double(0.76285029));
        data.put(new Double(0.8360), new Double(0.76290639));
        data.put(new Double(0.8361), new Double(0.76296248));
        data.put(new Double(0.8362), new Double(0.76301856));
        data.put(new Double(0.8363), new Double(0.76307463));
        data.put(new Double(0.8364), new Double(0.76313070));
        data.put(new Double(0.8365), new Double(0.76318675));
        data.put(new Double(0.8366), new Double(0.76324279));
        data.put(new Double(0.8367), new Double(0.76329883));
        data.put(new Double(0.8368), new Double(0.76335485));
        data.put(new Double(0.8369), new Double(0.76341087));
        data.put(new Double(0.8370), new Double(0.76346687));
        data.put(new Double(0.8371), new Double(0.76352287));
        data.put(new Double(0.8372), new Double(0.76357886));
        data.put(new Double(0.8373), new Double(0.76363484));
        data.put(new Double(0.8374), new Double(0.76369081));
        data.put(new Double(0.8375), new Double(0.76374677));
        data.put(new Double(0.8376), new Double(0.76380272));
        data.put(new Double(0.8377), new Double(0.76385866));
        data.put(new Double(0.8378), new Double(0.76391459));
        data.put(new Double(0.8379), new Double(0.76397051));
        data.put(new Double(0.8380), new Double(0.76402642));
        data.put(new Double(0.8381), new Double(0.76408233));
        data.put(new Double(0.8382), new Double(0.76413822));
        data.put(new Double(0.8383), new Double(0.76419411));
        data.put(new Double(0.8384), new Double(0.76424998));
        data.put(new Double(0.8385), new Double(0.76430585));
        data.put(new Double(0.8386), new Double(0.76436170));
        data.put(new Double(0.8387), new Double(0.76441755));
        data.put(new Double(0.8388), new Double(0.76447339));
        data.put(new Double(0.8389), new Double(0.76452922));
        data.put(new Double(0.8390), new Double(0.76458504));
        data.put(new Double(0.8391), new Double(0.76464085));
        data.put(new Double(0.8392), new Double(0.76469665));
        data.put(new Double(0.8393), new Double(0.76475244));
        data.put(new Double(0.8394), new Double(0.76480822));
        data.put(new Double(0.8395), new Double(0.76486399));
        data.put(new Double(0.8396), new Double(0.76491975));
        data.put(new Double(0.8397), new Double(0.76497551));
        data.put(new Double(0.8398), new Double(0.76503125));
        data.put(new Double(0.8399), new Double(0.76508699));
        data.put(new Double(0.8400), new Double(0.76514271));
        data.put(new Double(0.8401), new Double(0.76519843));
        data.put(new Double(0.8402), new Double(0.76525413));
        data.put(new Double(0.8403), new Double(0.76530983));
        data.put(new Double(0.8404), new Double(0.76536552));
        data.put(new Double(0.8405), new Double(0.76542120));
        data.put(new Double(0.8406), new Double(0.76547687));
        data.put(new Double(0.8407), new Double(0.76553253));
        data.put(new Double(0.8408), new Double(0.76558818));
        data.put(new Double(0.8409), new Double(0.76564382));
        data.put(new Double(0.8410), new Double(0.76569945));
        data.put(new Double(0.8411), new Double(0.76575507));
        data.put(new Double(0.8412), new Double(0.76581069));
        data.put(new Double(0.8413), new Double(0.76586629));
        data.put(new Double(0.8414), new Double(0.76592188));
        data.put(new Double(0.8415), new Double(0.76597747));
        data.put(new Double(0.8416), new Double(0.76603305));
        data.put(new Double(0.8417), new Double(0.76608861));
        data.put(new Double(0.8418), new Double(0.76614417));
        data.put(new Double(0.8419), new Double(0.76619972));
        data.put(new Double(0.8420), new Double(0.76625525));
        data.put(new Double(0.8421), new Double(0.76631078));
        data.put(new Double(0.8422), new Double(0.76636630));
        data.put(new Double(0.8423), new Double(0.76642181));
        data.put(new Double(0.8424), new Double(0.76647731));
        data.put(new Double(0.8425), new Double(0.76653281));
        data.put(new Double(0.8426), new Double(0.76658829));
        data.put(new Double(0.8427), new Double(0.76664376));
        data.put(new Double(0.8428), new Double(0.76669922));
        data.put(new Double(0.8429), new Double(0.76675468));
        data.put(new Double(0.8430), new Double(0.76681012));
        data.put(new Double(0.8431), new Double(0.76686556));
        data.put(new Double(0.8432), new Double(0.76692098));
        data.put(new Double(0.8433), new Double(0.76697640));
        data.put(new Double(0.8434), new Double(0.76703181));
        data.put(new Double(0.8435), new Double(0.76708721));
        data.put(new Double(0.8436), new Double(0.76714260));
        data.put(new Double(0.8437), new Double(0.76719798));
        data.put(new Double(0.8438), new Double(0.76725335));
        data.put(new Double(0.8439), new Double(0.76730871));
        data.put(new Double(0.8440), new Double(0.76736406));
        data.put(new Double(0.8441), new Double(0.76741940));
        data.put(new Double(0.8442), new Double(0.76747473));
        data.put(new Double(0.8443), new Double(0.76753006));
        data.put(new Double(0.8444), new Double(0.76758537));
        data.put(new Double(0.8445), new Double(0.76764067));
        data.put(new Double(0.8446), new Double(0.76769597));
        data.put(new Double(0.8447), new Double(0.76775125));
        data.put(new Double(0.8448), new Double(0.76780653));
        data.put(new Double(0.8449), new Double(0.76786180));
        data.put(new Double(0.8450), new Double(0.76791706));
        data.put(new Double(0.8451), new Double(0.76797231));
        data.put(new Double(0.8452), new Double(0.76802754));
        data.put(new Double(0.8453), new Double(0.76808277));
        data.put(new Double(0.8454), new Double(0.76813800));
        data.put(new Double(0.8455), new Double(0.76819321));
        data.put(new Double(0.8456), new Double(0.76824841));
        data.put(new Double(0.8457), new Double(0.76830360));
        data.put(new Double(0.8458), new Double(0.76835878));
        data.put(new Double(0.8459), new Double(0.76841396));
        data.put(new Double(0.8460), new Double(0.76846912));
        data.put(new Double(0.8461), new Double(0.76852428));
        data.put(new Double(0.8462), new Double(0.76857942));
        data.put(new Double(0.8463), new Double(0.76863456));
        data.put(new Double(0.8464), new Double(0.76868969));
        data.put(new Double(0.8465), new Double(0.76874481));
        data.put(new Double(0.8466), new Double(0.76879991));
        data.put(new Double(0.8467), new Double(0.76885501));
        data.put(new Double(0.8468), new Double(0.76891010));
        data.put(new Double(0.8469), new Double(0.76896518));
        data.put(new Double(0.8470), new Double(0.76902026));
        data.put(new Double(0.8471), new Double(0.76907532));
        data.put(new Double(0.8472), new Double(0.76913037));
        data.put(new Double(0.8473), new Double(0.76918541));
        data.put(new Double(0.8474), new Double(0.76924045));
        data.put(new Double(0.8475), new Double(0.76929547));
        data.put(new Double(0.8476), new Double(0.76935049));
        data.put(new Double(0.8477), new Double(0.76940549));
        data.put(new Double(0.8478), new Double(0.76946049));
        data.put(new Double(0.8479), new Double(0.76951548));
        data.put(new Double(0.8480), new Double(0.76957045));
        data.put(new Double(0.8481), new Double(0.76962542));
        data.put(new Double(0.8482), new Double(0.76968038));
        data.put(new Double(0.8483), new Double(0.76973533));
        data.put(new Double(0.8484), new Double(0.76979027));
        data.put(new Double(0.8485), new Double(0.76984520));
        data.put(new Double(0.8486), new Double(0.76990013));
        data.put(new Double(0.8487), new Double(0.76995504));
        // The value first reaches 0.77 at key 0.8488 (0.77000994), 179 steps after the 0.76
        // crossing. Each further 0.01 of value takes more key steps because the curve keeps
        // flattening.
        data.put(new Double(0.8488), new Double(0.77000994));
        data.put(new Double(0.8489), new Double(0.77006484));
        data.put(new Double(0.8490), new Double(0.77011972));
        data.put(new Double(0.8491), new Double(0.77017460));
        data.put(new Double(0.8492), new Double(0.77022946));
        data.put(new Double(0.8493), new Double(0.77028432));
        data.put(new Double(0.8494), new Double(0.77033917));
        data.put(new Double(0.8495), new Double(0.77039401));
        data.put(new Double(0.8496), new Double(0.77044884));
        data.put(new Double(0.8497), new Double(0.77050365));
        data.put(new Double(0.8498), new Double(0.77055847));
        data.put(new Double(0.8499), new Double(0.77061327));
        // At 0.8500 the step to the next key is 0.77072284 - 0.77066806 = 0.00005478.
        data.put(new Double(0.8500), new Double(0.77066806));
        data.put(new Double(0.8501), new Double(0.77072284));
        data.put(new Double(0.8502), new Double(0.77077761));
        data.put(new Double(0.8503), new Double(0.77083238));
        data.put(new Double(0.8504), new Double(0.77088713));
        data.put(new Double(0.8505), new Double(0.77094188));
        data.put(new Double(0.8506), new Double(0.77099661));
        data.put(new Double(0.8507), new Double(0.77105134));
        data.put(new Double(0.8508), new Double(0.77110606));
        data.put(new Double(0.8509), new Double(0.77116076));
        data.put(new Double(0.8510), new Double(0.77121546));
        data.put(new Double(0.8511), new Double(0.77127015));
        data.put(new Double(0.8512), new Double(0.77132483));
        data.put(new Double(0.8513), new Double(0.77137950));
        data.put(new Double(0.8514), new Double(0.77143416));
        data.put(new Double(0.8515), new Double(0.77148881));
        data.put(new Double(0.8516), new Double(0.77154346));
        data.put(new Double(0.8517), new Double(0.77159809));
        data.put(new Double(0.8518), new Double(0.77165271));
        data.put(new Double(0.8519), new Double(0.77170733));
        data.put(new Double(0.8520), new Double(0.77176193));
        data.put(new Double(0.8521), new Double(0.77181653));
        data.put(new Double(0.8522), new Double(0.77187112));
        data.put(new Double(0.8523), new Double(0.77192570));
        data.put(new Double(0.8524), new Double(0.77198026));
        data.put(new Double(0.8525), new Double(0.77203482));
        data.put(new Double(0.8526), new Double(0.77208937));
        data.put(new Double(0.8527), new Double(0.77214391));
        data.put(new Double(0.8528), new Double(0.77219844));
        data.put(new Double(0.8529), new Double(0.77225297));
        data.put(new Double(0.8530), new Double(0.77230748));
        data.put(new Double(0.8531), new Double(0.77236198));
        data.put(new Double(0.8532), new Double(0.77241647));
        data.put(new Double(0.8533), new Double(0.77247096));
        data.put(new Double(0.8534), new Double(0.77252543));
        data.put(new Double(0.8535), new Double(0.77257990));
        data.put(new Double(0.8536), new Double(0.77263436));
        data.put(new Double(0.8537), new Double(0.77268880));
        data.put(new Double(0.8538), new Double(0.77274324));
        data.put(new Double(0.8539), new Double(0.77279767));
        data.put(new Double(0.8540), new Double(0.77285209));
        data.put(new Double(0.8541), new Double(0.77290650));
        data.put(new Double(0.8542), new Double(0.77296090));
        data.put(new Double(0.8543), new Double(0.77301529));
        data.put(new Double(0.8544), new Double(0.77306968));
        data.put(new Double(0.8545), new Double(0.77312405));
        data.put(new Double(0.8546), new Double(0.77317841));
        data.put(new Double(0.8547), new Double(0.77323277));
        data.put(new Double(0.8548), new Double(0.77328711));
        data.put(new Double(0.8549), new Double(0.77334145));
        data.put(new Double(0.8550), new Double(0.77339577));
        data.put(new Double(0.8551), new Double(0.77345009));
        data.put(new Double(0.8552), new Double(0.77350440));
        data.put(new Double(0.8553), new Double(0.77355870));
        data.put(new Double(0.8554), new Double(0.77361299));
        data.put(new Double(0.8555), new Double(0.77366727));
        data.put(new Double(0.8556), new Double(0.77372154));
        data.put(new Double(0.8557), new Double(0.77377580));
        data.put(new Double(0.8558), new Double(0.77383005));
        data.put(new Double(0.8559), new Double(0.77388430));
        data.put(new Double(0.8560), new Double(0.77393853));
        data.put(new Double(0.8561), new Double(0.77399275));
        data.put(new Double(0.8562), new Double(0.77404697));
        data.put(new Double(0.8563), new Double(0.77410117));
        data.put(new Double(0.8564), new Double(0.77415537));
        data.put(new Double(0.8565), new Double(0.77420956));
        data.put(new Double(0.8566), new Double(0.77426374));
        data.put(new Double(0.8567), new Double(0.77431790));
        data.put(new Double(0.8568), new Double(0.77437206));
        data.put(new Double(0.8569), new Double(0.77442621));
        data.put(new Double(0.8570), new Double(0.77448036));
        data.put(new Double(0.8571), new Double(0.77453449));
        data.put(new Double(0.8572), new Double(0.77458861));
        data.put(new Double(0.8573), new Double(0.77464272));
        data.put(new Double(0.8574), new Double(0.77469683));
        data.put(new Double(0.8575), new Double(0.77475092));
        data.put(new Double(0.8576), new Double(0.77480501));
        data.put(new Double(0.8577), new Double(0.77485908));
        data.put(new Double(0.8578), new Double(0.77491315));
        data.put(new Double(0.8579), new Double(0.77496721));
        data.put(new Double(0.8580), new Double(0.77502125));
        data.put(new Double(0.8581), new Double(0.77507529));
        data.put(new Double(0.8582), new Double(0.77512932));
        data.put(new Double(0.8583), new Double(0.77518334));
        data.put(new Double(0.8584), new Double(0.77523735));
        data.put(new Double(0.8585), new Double(0.77529135));
        data.put(new Double(0.8586), new Double(0.77534535));
        data.put(new Double(0.8587), new Double(0.77539933));
        data.put(new Double(0.8588), new Double(0.77545330));
        data.put(new Double(0.8589), new Double(0.77550727));
        data.put(new Double(0.8590), new Double(0.77556122));
        data.put(new Double(0.8591), new Double(0.77561517));
        data.put(new Double(0.8592), new Double(0.77566911));
        data.put(new Double(0.8593), new Double(0.77572303));
        data.put(new Double(0.8594), new Double(0.77577695));
        data.put(new Double(0.8595), new Double(0.77583086));
        data.put(new Double(0.8596), new Double(0.77588476));
        data.put(new Double(0.8597), new Double(0.77593865));
        data.put(new Double(0.8598), new Double(0.77599253));
        data.put(new Double(0.8599), new Double(0.77604641));
        data.put(new Double(0.8600), new Double(0.77610027));
        data.put(new Double(0.8601), new Double(0.77615412));
        data.put(new Double(0.8602), new Double(0.77620797));
        data.put(new Double(0.8603), new Double(0.77626180));
        data.put(new Double(0.8604), new Double(0.77631563));
        data.put(new Double(0.8605), new Double(0.77636944));
        data.put(new Double(0.8606), new Double(0.77642325));
        data.put(new Double(0.8607), new Double(0.77647705));
        data.put(new Double(0.8608), new Double(0.77653084));
        data.put(new Double(0.8609), new Double(0.77658462));
        data.put(new Double(0.8610), new Double(0.77663839));
        data.put(new Double(0.8611), new Double(0.77669215));
        data.put(new Double(0.8612), new Double(0.77674590));
        data.put(new Double(0.8613), new Double(0.77679964));
        data.put(new Double(0.8614), new Double(0.77685337));
        data.put(new Double(0.8615), new Double(0.77690710));
        data.put(new Double(0.8616), new Double(0.77696081));
        data.put(new Double(0.8617), new Double(0.77701452));
        data.put(new Double(0.8618), new Double(0.77706821));
        data.put(new Double(0.8619), new Double(0.77712190));
        data.put(new Double(0.8620), new Double(0.77717558));
        data.put(new Double(0.8621), new Double(0.77722925));
        data.put(new Double(0.8622), new Double(0.77728291));
        data.put(new Double(0.8623), new Double(0.77733655));
        data.put(new Double(0.8624), new Double(0.77739020));
        data.put(new Double(0.8625), new Double(0.77744383));
        data.put(new Double(0.8626), new Double(0.77749745));
        data.put(new Double(0.8627), new Double(0.77755106));
        data.put(new Double(0.8628), new Double(0.77760467));
        data.put(new Double(0.8629), new Double(0.77765826));
        data.put(new Double(0.8630), new Double(0.77771184));
        data.put(new Double(0.8631), new Double(0.77776542));
        data.put(new Double(0.8632), new Double(0.77781899));
        data.put(new Double(0.8633), new Double(0.77787254));
        data.put(new Double(0.8634), new Double(0.77792609));
        data.put(new Double(0.8635), new Double(0.77797963));
        data.put(new Double(0.8636), new Double(0.77803316));
        data.put(new Double(0.8637), new Double(0.77808668));
        data.put(new Double(0.8638), new Double(0.77814019));
        data.put(new Double(0.8639), new Double(0.77819369));
        data.put(new Double(0.8640), new Double(0.77824719));
        data.put(new Double(0.8641), new Double(0.77830067));
        data.put(new Double(0.8642), new Double(0.77835414));
        data.put(new Double(0.8643), new Double(0.77840761));
        data.put(new Double(0.8644), new Double(0.77846106));
        data.put(new Double(0.8645), new Double(0.77851451));
        data.put(new Double(0.8646), new Double(0.77856795));
        data.put(new Double(0.8647), new Double(0.77862138));
        data.put(new Double(0.8648), new Double(0.77867479));
        data.put(new Double(0.8649), new Double(0.77872820));
        data.put(new Double(0.8650), new Double(0.77878160));
        data.put(new Double(0.8651), new Double(0.77883499));
        data.put(new Double(0.8652), new Double(0.77888838));
        data.put(new Double(0.8653), new Double(0.77894175));
        data.put(new Double(0.8654), new Double(0.77899511));
        data.put(new Double(0.8655), new Double(0.77904847));
        data.put(new Double(0.8656), new Double(0.77910181));
        data.put(new Double(0.8657), new Double(0.77915515));
        data.put(new Double(0.8658), new Double(0.77920847));
        data.put(new Double(0.8659), new Double(0.77926179));
        data.put(new Double(0.8660), new Double(0.77931510));
        data.put(new Double(0.8661), new Double(0.77936840));
        data.put(new Double(0.8662), new Double(0.77942169));
        data.put(new Double(0.8663), new Double(0.77947497));
        data.put(new Double(0.8664), new Double(0.77952824));
        data.put(new Double(0.8665), new Double(0.77958150));
        data.put(new Double(0.8666), new Double(0.77963475));
        data.put(new Double(0.8667), new Double(0.77968799));
        data.put(new Double(0.8668), new Double(0.77974123));
        data.put(new Double(0.8669), new Double(0.77979445));
        data.put(new Double(0.8670), new Double(0.77984767));
        data.put(new Double(0.8671), new Double(0.77990087));
        data.put(new Double(0.8672), new Double(0.77995407));
        // The value first reaches 0.78 at key 0.8673 (0.78000726), 185 steps after the 0.77
        // crossing.
        data.put(new Double(0.8673), new Double(0.78000726));
        data.put(new Double(0.8674), new Double(0.78006044));
        data.put(new Double(0.8675), new Double(0.78011361));
        data.put(new Double(0.8676), new Double(0.78016677));
        data.put(new Double(0.8677), new Double(0.78021992));
        data.put(new Double(0.8678), new Double(0.78027306));
        data.put(new Double(0.8679), new Double(0.78032619));
        data.put(new Double(0.8680), new Double(0.78037932));
        data.put(new Double(0.8681), new Double(0.78043243));
        data.put(new Double(0.8682), new Double(0.78048553));
        data.put(new Double(0.8683), new Double(0.78053863));
        data.put(new Double(0.8684), new Double(0.78059172));
        data.put(new Double(0.8685), new Double(0.78064479));
        data.put(new Double(0.8686), new Double(0.78069786));
        data.put(new Double(0.8687), new Double(0.78075092));
        data.put(new Double(0.8688), new Double(0.78080397));
        data.put(new Double(0.8689), new Double(0.78085701));
        data.put(new Double(0.8690), new Double(0.78091004));
        data.put(new Double(0.8691), new Double(0.78096306));
        data.put(new Double(0.8692), new Double(0.78101608));
        data.put(new Double(0.8693), new Double(0.78106908));
        data.put(new Double(0.8694), new Double(0.78112207));
        data.put(new Double(0.8695), new Double(0.78117506));
        data.put(new Double(0.8696), new Double(0.78122803));
        data.put(new Double(0.8697), new Double(0.78128100));
        data.put(new Double(0.8698), new Double(0.78133396));
        data.put(new Double(0.8699), new Double(0.78138691));
        data.put(new Double(0.8700), new Double(0.78143985));
        data.put(new Double(0.8701), new Double(0.78149278));
        data.put(new Double(0.8702), new Double(0.78154570));
        data.put(new Double(0.8703), new Double(0.78159861));
        data.put(new Double(0.8704), new Double(0.78165151));
        data.put(new Double(0.8705), new Double(0.78170440));
        data.put(new Double(0.8706), new Double(0.78175729));
        data.put(new Double(0.8707), new Double(0.78181016));
        data.put(new Double(0.8708), new Double(0.78186303));
        data.put(new Double(0.8709), new Double(0.78191588));
        data.put(new Double(0.8710), new Double(0.78196873));
        data.put(new Double(0.8711), new Double(0.78202157));
        data.put(new Double(0.8712), new Double(0.78207439));
        data.put(new Double(0.8713), new Double(0.78212721));
        data.put(new Double(0.8714), new Double(0.78218002));
        data.put(new Double(0.8715), new Double(0.78223282));
        data.put(new Double(0.8716), new Double(0.78228562));
        data.put(new Double(0.8717), new Double(0.78233840));
        data.put(new Double(0.8718), new Double(0.78239117));
        data.put(new Double(0.8719), new Double(0.78244394));
        data.put(new Double(0.8720), new Double(0.78249669));
        data.put(new Double(0.8721), new Double(0.78254944));
        data.put(new Double(0.8722), new Double(0.78260217));
        data.put(new Double(0.8723), new Double(0.78265490));
        data.put(new Double(0.8724), new Double(0.78270762));
        data.put(new Double(0.8725), new Double(0.78276033));
        data.put(new Double(0.8726), new Double(0.78281303));
        data.put(new Double(0.8727), new Double(0.78286572));
        data.put(new Double(0.8728), new Double(0.78291840));
        data.put(new Double(0.8729), new Double(0.78297107));
        data.put(new Double(0.8730), new Double(0.78302373));
        data.put(new Double(0.8731), new Double(0.78307639));
        data.put(new Double(0.8732), new Double(0.78312903));
        data.put(new Double(0.8733), new Double(0.78318167));
        data.put(new Double(0.8734), new Double(0.78323429));
        data.put(new Double(0.8735), new Double(0.78328691));
        data.put(new Double(0.8736), new Double(0.78333952));
        data.put(new Double(0.8737), new Double(0.78339212));
        data.put(new Double(0.8738), new Double(0.78344471));
        data.put(new Double(0.8739), new Double(0.78349729));
        data.put(new Double(0.8740), new Double(0.78354986));
        data.put(new Double(0.8741), new Double(0.78360242));
        data.put(new Double(0.8742), new Double(0.78365497));
        data.put(new Double(0.8743), new Double(0.78370751));
        data.put(new Double(0.8744), new Double(0.78376005));
        data.put(new Double(0.8745), new Double(0.78381257));
        data.put(new Double(0.8746), new Double(0.78386509));
        data.put(new Double(0.8747), new Double(0.78391760));
        data.put(new Double(0.8748), new Double(0.78397009));
        data.put(new Double(0.8749), new Double(0.78402258));
        data.put(new Double(0.8750), new Double(0.78407506));
        data.put(new Double(0.8751), new Double(0.78412753));
        data.put(new Double(0.8752), new Double(0.78417999));
        data.put(new Double(0.8753), new Double(0.78423244));
        data.put(new Double(0.8754), new Double(0.78428489));
        data.put(new Double(0.8755), new Double(0.78433732));
        data.put(new Double(0.8756), new Double(0.78438974));
        data.put(new Double(0.8757), new Double(0.78444216));
        data.put(new Double(0.8758), new Double(0.78449456));
        data.put(new Double(0.8759), new Double(0.78454696));
        data.put(new Double(0.8760), new Double(0.78459935));
        data.put(new Double(0.8761), new Double(0.78465173));
        data.put(new Double(0.8762), new Double(0.78470409));
        data.put(new Double(0.8763), new Double(0.78475645));
        data.put(new Double(0.8764), new Double(0.78480880));
        data.put(new Double(0.8765), new Double(0.78486115));
        data.put(new Double(0.8766), new Double(0.78491348));
        data.put(new Double(0.8767), new Double(0.78496580));
        data.put(new Double(0.8768), new Double(0.78501812));
        data.put(new Double(0.8769), new Double(0.78507042));
        data.put(new Double(0.8770), new Double(0.78512272));
        data.put(new Double(0.8771), new Double(0.78517500));
        data.put(new Double(0.8772), new Double(0.78522728));
        data.put(new Double(0.8773), new Double(0.78527955));
        data.put(new Double(0.8774), new Double(0.78533181));
        data.put(new Double(0.8775), new Double(0.78538406));
        data.put(new Double(0.8776), new Double(0.78543630));
        data.put(new Double(0.8777), new Double(0.78548853));
        data.put(new Double(0.8778), new Double(0.78554075));
        data.put(new Double(0.8779), new Double(0.78559296));
        data.put(new Double(0.8780), new Double(0.78564517));
        data.put(new Double(0.8781), new Double(0.78569736));
        data.put(new Double(0.8782), new Double(0.78574955));
        data.put(new Double(0.8783), new Double(0.78580172));
        data.put(new Double(0.8784), new Double(0.78585389));
        data.put(new Double(0.8785), new Double(0.78590605));
        data.put(new Double(0.8786), new Double(0.78595820));
        data.put(new Double(0.8787), new Double(0.78601034));
        data.put(new Double(0.8788), new Double(0.78606247));
        data.put(new Double(0.8789), new Double(0.78611459));
        data.put(new Double(0.8790), new Double(0.78616670));
        data.put(new Double(0.8791), new Double(0.78621880));
        data.put(new Double(0.8792), new Double(0.78627090));
        data.put(new Double(0.8793), new Double(0.78632298));
        data.put(new Double(0.8794), new Double(0.78637506));
        data.put(new Double(0.8795), new Double(0.78642712));
        data.put(new Double(0.8796), new Double(0.78647918));
        data.put(new Double(0.8797), new Double(0.78653123));
        data.put(new Double(0.8798), new Double(0.78658327));
        data.put(new Double(0.8799), new Double(0.78663530));
        data.put(new Double(0.8800), new Double(0.78668732));
        data.put(new Double(0.8801), new Double(0.78673933));
        data.put(new Double(0.8802), new Double(0.78679133));
        data.put(new Double(0.8803), new Double(0.78684333));
        data.put(new Double(0.8804), new Double(0.78689531));
        data.put(new Double(0.8805), new Double(0.78694729));
        data.put(new Double(0.8806), new Double(0.78699925));
        data.put(new Double(0.8807), new Double(0.78705121));
        data.put(new Double(0.8808), new Double(0.78710315));
        data.put(new Double(0.8809), new Double(0.78715509));
        data.put(new Double(0.8810), new Double(0.78720702));
        data.put(new Double(0.8811), new Double(0.78725894));
        data.put(new Double(0.8812), new Double(0.78731085));
        data.put(new Double(0.8813), new Double(0.78736275));
        data.put(new Double(0.8814), new Double(0.78741465));
        data.put(new Double(0.8815), new Double(0.78746653));
        data.put(new Double(0.8816), new Double(0.78751840));
        data.put(new Double(0.8817), new Double(0.78757027));
        data.put(new Double(0.8818), new Double(0.78762213));
        data.put(new Double(0.8819), new Double(0.78767397));
        data.put(new Double(0.8820), new Double(0.78772581));
        data.put(new Double(0.8821), new Double(0.78777764));
        data.put(new Double(0.8822), new Double(0.78782946));
        data.put(new Double(0.8823), new Double(0.78788127));
        data.put(new Double(0.8824), new Double(0.78793307));
        data.put(new Double(0.8825), new Double(0.78798486));
        data.put(new Double(0.8826), new Double(0.78803664));
        data.put(new Double(0.8827), new Double(0.78808842));
        data.put(new Double(0.8828), new Double(0.78814018));
        data.put(new Double(0.8829), new Double(0.78819194));
        data.put(new Double(0.8830), new Double(0.78824368));
        data.put(new Double(0.8831), new Double(0.78829542));
        data.put(new Double(0.8832), new Double(0.78834715));
        data.put(new Double(0.8833), new Double(0.78839887));
        data.put(new Double(0.8834), new Double(0.78845058));
        data.put(new Double(0.8835), new Double(0.78850228));
        data.put(new Double(0.8836), new Double(0.78855397));
        data.put(new Double(0.8837), new Double(0.78860565));
        data.put(new Double(0.8838), new Double(0.78865732));
        data.put(new Double(0.8839), new Double(0.78870899));
        data.put(new Double(0.8840), new Double(0.78876064));
        data.put(new Double(0.8841), new Double(0.78881229));
        data.put(new Double(0.8842), new Double(0.78886393));
        data.put(new Double(0.8843), new Double(0.78891555));
        data.put(new Double(0.8844), new Double(0.78896717));
        data.put(new Double(0.8845), new Double(0.78901878));
        data.put(new Double(0.8846), new Double(0.78907038));
        data.put(new Double(0.8847), new Double(0.78912197));
        data.put(new Double(0.8848), new Double(0.78917355));
        data.put(new Double(0.8849), new Double(0.78922513));
        data.put(new Double(0.8850), new Double(0.78927669));
        data.put(new Double(0.8851), new Double(0.78932824));
        data.put(new Double(0.8852), new Double(0.78937979));
        data.put(new Double(0.8853), new Double(0.78943133));
        data.put(new Double(0.8854), new Double(0.78948285));
        data.put(new Double(0.8855), new Double(0.78953437));
        data.put(new Double(0.8856), new Double(0.78958588));
        data.put(new Double(0.8857), new Double(0.78963738));
        data.put(new Double(0.8858), new Double(0.78968887));
        data.put(new Double(0.8859), new Double(0.78974035));
        data.put(new Double(0.8860), new Double(0.78979182));
        data.put(new Double(0.8861), new Double(0.78984329));
        data.put(new Double(0.8862), new Double(0.78989474));
        data.put(new Double(0.8863), new Double(0.78994619));
        data.put(new Double(0.8864), new Double(0.78999762));
        // The value first reaches 0.79 at key 0.8865 (0.79004905), 192 steps after the 0.78
        // crossing.
        data.put(new Double(0.8865), new Double(0.79004905));
        data.put(new Double(0.8866), new Double(0.79010047));
        data.put(new Double(0.8867), new Double(0.79015188));
        data.put(new Double(0.8868), new Double(0.79020328));
        data.put(new Double(0.8869), new Double(0.79025467));
        data.put(new Double(0.8870), new Double(0.79030605));
        data.put(new Double(0.8871), new Double(0.79035742));
        data.put(new Double(0.8872), new Double(0.79040878));
        data.put(new Double(0.8873), new Double(0.79046014));
        data.put(new Double(0.8874), new Double(0.79051148));
        data.put(new Double(0.8875), new Double(0.79056282));
        data.put(new Double(0.8876), new Double(0.79061414));
        data.put(new Double(0.8877), new Double(0.79066546));
        data.put(new Double(0.8878), new Double(0.79071677));
        data.put(new Double(0.8879), new Double(0.79076807));
        data.put(new Double(0.8880), new Double(0.79081936));
        data.put(new Double(0.8881), new Double(0.79087064));
        data.put(new Double(0.8882), new Double(0.79092191));
        data.put(new Double(0.8883), new Double(0.79097317));
        data.put(new Double(0.8884), new Double(0.79102443));
        data.put(new Double(0.8885), new Double(0.79107567));
        data.put(new Double(0.8886), new Double(0.79112691));
        data.put(new Double(0.8887), new Double(0.79117813));
        data.put(new Double(0.8888), new Double(0.79122935));
        data.put(new Double(0.8889), new Double(0.79128056));
        data.put(new Double(0.8890), new Double(0.79133176));
        data.put(new Double(0.8891), new Double(0.79138295));
        data.put(new Double(0.8892), new Double(0.79143413));
        data.put(new Double(0.8893), new Double(0.79148530));
        data.put(new Double(0.8894), new Double(0.79153646));
        data.put(new Double(0.8895), new Double(0.79158762));
        data.put(new Double(0.8896), new Double(0.79163876));
        data.put(new Double(0.8897), new Double(0.79168990));
        data.put(new Double(0.8898), new Double(0.79174102));
        data.put(new Double(0.8899), new Double(0.79179214));
        data.put(new Double(0.8900), new Double(0.79184325));
        data.put(new Double(0.8901), new Double(0.79189435));
        data.put(new Double(0.8902), new Double(0.79194544));
        data.put(new Double(0.8903), new Double(0.79199652));
        data.put(new Double(0.8904), new Double(0.79204759));
        data.put(new Double(0.8905), new Double(0.79209865));
        data.put(new Double(0.8906), new Double(0.79214970));
        data.put(new Double(0.8907), new Double(0.79220075));
        data.put(new Double(0.8908), new Double(0.79225178));
        data.put(new Double(0.8909), new Double(0.79230281));
        data.put(new Double(0.8910), new Double(0.79235383));
        data.put(new Double(0.8911), new Double(0.79240483));
        data.put(new Double(0.8912), new Double(0.79245583));
        data.put(new Double(0.8913), new Double(0.79250682));
        data.put(new Double(0.8914), new Double(0.79255780));
        data.put(new Double(0.8915), new Double(0.79260878));
        data.put(new Double(0.8916), new Double(0.79265974));
        data.put(new Double(0.8917), new Double(0.79271069));
        data.put(new Double(0.8918), new Double(0.79276164));
        data.put(new Double(0.8919), new Double(0.79281257));
        data.put(new Double(0.8920), new Double(0.79286350));
        data.put(new Double(0.8921), new Double(0.79291441));
        data.put(new Double(0.8922), new Double(0.79296532));
        data.put(new Double(0.8923), new Double(0.79301622));
        data.put(new Double(0.8924), new Double(0.79306711));
        data.put(new Double(0.8925), new Double(0.79311799));
        data.put(new Double(0.8926), new Double(0.79316886));
        data.put(new Double(0.8927), new Double(0.79321973));
        data.put(new Double(0.8928), new Double(0.79327058));
        data.put(new Double(0.8929), new Double(0.79332142));
        data.put(new Double(0.8930), new Double(0.79337226));
        data.put(new Double(0.8931), new Double(0.79342309));
        data.put(new Double(0.8932), new Double(0.79347390));
        data.put(new Double(0.8933), new Double(0.79352471));
        data.put(new Double(0.8934), new Double(0.79357551));
        data.put(new Double(0.8935), new Double(0.79362630));
        data.put(new Double(0.8936), new Double(0.79367708));
        data.put(new Double(0.8937), new Double(0.79372785));
        data.put(new Double(0.8938), new Double(0.79377862));
        data.put(new Double(0.8939), new Double(0.79382937));
        data.put(new Double(0.8940), new Double(0.79388011));
        data.put(new Double(0.8941), new Double(0.79393085));
        data.put(new Double(0.8942), new Double(0.79398158));
        data.put(new Double(0.8943), new Double(0.79403229));
        data.put(new Double(0.8944), new Double(0.79408300));
        data.put(new Double(0.8945), new Double(0.79413370));
        data.put(new Double(0.8946), new Double(0.79418439));
        data.put(new Double(0.8947), new Double(0.79423507));
        data.put(new Double(0.8948), new Double(0.79428575));
        data.put(new Double(0.8949), new Double(0.79433641));
        data.put(new Double(0.8950), new Double(0.79438706));
        data.put(new Double(0.8951), new Double(0.79443771));
        data.put(new Double(0.8952), new Double(0.79448834));
        data.put(new Double(0.8953), new Double(0.79453897));
        data.put(new Double(0.8954), new Double(0.79458959));
        data.put(new Double(0.8955), new Double(0.79464020));
        data.put(new Double(0.8956), new Double(0.79469080));
        data.put(new Double(0.8957), new Double(0.79474139));
        data.put(new Double(0.8958), new Double(0.79479197));
        data.put(new Double(0.8959), new Double(0.79484254));
        data.put(new Double(0.8960), new Double(0.79489310));
        data.put(new Double(0.8961), new Double(0.79494366));
        data.put(new Double(0.8962), new Double(0.79499420));
        data.put(new Double(0.8963), new Double(0.79504474));
        data.put(new Double(0.8964), new Double(0.79509527));
        data.put(new Double(0.8965), new Double(0.79514578));
        data.put(new Double(0.8966), new Double(0.79519629));
        data.put(new Double(0.8967), new Double(0.79524679));
        data.put(new Double(0.8968), new Double(0.79529728));
        data.put(new Double(0.8969), new Double(0.79534777));
        data.put(new Double(0.8970), new Double(0.79539824));
        data.put(new Double(0.8971), new Double(0.79544870));
        data.put(new Double(0.8972), new Double(0.79549916));
        data.put(new Double(0.8973), new Double(0.79554960));
        data.put(new Double(0.8974), new Double(0.79560004));
        data.put(new Double(0.8975), new Double(0.79565047));
        data.put(new Double(0.8976), new Double(0.79570088));
        data.put(new Double(0.8977), new Double(0.79575129));
        data.put(new Double(0.8978), new Double(0.79580169));
        data.put(new Double(0.8979), new Double(0.79585209));
        data.put(new Double(0.8980), new Double(0.79590247));
        data.put(new Double(0.8981), new Double(0.79595284));
        data.put(new Double(0.8982), new Double(0.79600320));
        data.put(new Double(0.8983), new Double(0.79605356));
        data.put(new Double(0.8984), new Double(0.79610391));
        data.put(new Double(0.8985), new Double(0.79615424));
        data.put(new Double(0.8986), new Double(0.79620457));
        data.put(new Double(0.8987), new Double(0.79625489));
        data.put(new Double(0.8988), new Double(0.79630520));
        data.put(new Double(0.8989), new Double(0.79635550));
        data.put(new Double(0.8990), new Double(0.79640579));
        data.put(new Double(0.8991), new Double(0.79645607));
        data.put(new Double(0.8992), new Double(0.79650635));
        data.put(new Double(0.8993), new Double(0.79655661));
        data.put(new Double(0.8994), new Double(0.79660687));
        data.put(new Double(0.8995), new Double(0.79665712));
        data.put(new Double(0.8996), new Double(0.79670735));
        data.put(new Double(0.8997), new Double(0.79675758));
        data.put(new Double(0.8998), new Double(0.79680780));
        data.put(new Double(0.8999), new Double(0.79685801));
        // 0.9000 is the same double as the literal 0.9, so a lookup with 0.9 hits this entry. The
        // step to 0.9001 is 0.79695840 - 0.79690821 = 0.00005019.
        data.put(new Double(0.9000), new Double(0.79690821));
        data.put(new Double(0.9001), new Double(0.79695840));
        data.put(new Double(0.9002), new Double(0.79700859));
        data.put(new Double(0.9003), new Double(0.79705876));
        data.put(new Double(0.9004), new Double(0.79710893));
        data.put(new Double(0.9005), new Double(0.79715908));
        data.put(new Double(0.9006), new Double(0.79720923));
        data.put(new Double(0.9007), new Double(0.79725937));
        data.put(new Double(0.9008), new Double(0.79730950));
        data.put(new Double(0.9009), new Double(0.79735962));
        data.put(new Double(0.9010), new Double(0.79740973));
        data.put(new Double(0.9011), new Double(0.79745983));
        data.put(new Double(0.9012), new Double(0.79750992));
        data.put(new Double(0.9013), new Double(0.79756001));
        data.put(new Double(0.9014), new Double(0.79761008));
        data.put(new Double(0.9015), new Double(0.79766015));
        data.put(new Double(0.9016), new Double(0.79771021));
        data.put(new Double(0.9017), new Double(0.79776025));
        data.put(new Double(0.9018), new Double(0.79781029));
        data.put(new Double(0.9019), new Double(0.79786032));
        data.put(new Double(0.9020), new Double(0.79791034));
        data.put(new Double(0.9021), new Double(0.79796036));
        data.put(new Double(0.9022), new Double(0.79801036));
        data.put(new Double(0.9023), new Double(0.79806035));
        data.put(new Double(0.9024), new Double(0.79811034));
        data.put(new Double(0.9025), new Double(0.79816031));
        data.put(new Double(0.9026), new Double(0.79821028));
        data.put(new Double(0.9027), new Double(0.79826024));
        data.put(new Double(0.9028), new Double(0.79831018));
        data.put(new Double(0.9029), new Double(0.79836012));
        data.put(new Double(0.9030), new Double(0.79841006));
        data.put(new Double(0.9031), new Double(0.79845998));
        data.put(new Double(0.9032), new Double(0.79850989));
        data.put(new Double(0.9033), new Double(0.79855979));
        data.put(new Double(0.9034), new Double(0.79860969));
        data.put(new Double(0.9035), new Double(0.79865957));
        data.put(new Double(0.9036), new Double(0.79870945));
        data.put(new Double(0.9037), new Double(0.79875932));
        data.put(new Double(0.9038), new Double(0.79880918));
        data.put(new Double(0.9039), new Double(0.79885902));
        data.put(new Double(0.9040), new Double(0.79890887));
        data.put(new Double(0.9041), new Double(0.79895870));
        data.put(new Double(0.9042), new Double(0.79900852));
        data.put(new Double(0.9043), new Double(0.79905833));
        data.put(new Double(0.9044), new Double(0.79910814));
        data.put(new Double(0.9045), new Double(0.79915793));
        data.put(new Double(0.9046), new Double(0.79920772));
        data.put(new Double(0.9047), new Double(0.79925750));
        data.put(new Double(0.9048), new Double(0.79930726));
        data.put(new Double(0.9049), new Double(0.79935702));
        data.put(new Double(0.9050), new Double(0.79940677));
        data.put(new Double(0.9051), new Double(0.79945652));
        data.put(new Double(0.9052), new Double(0.79950625));
        data.put(new Double(0.9053), new Double(0.79955597));
        data.put(new Double(0.9054), new Double(0.79960569));
        data.put(new Double(0.9055), new Double(0.79965539));
        data.put(new Double(0.9056), new Double(0.79970509));
        data.put(new Double(0.9057), new Double(0.79975477));
        data.put(new Double(0.9058), new Double(0.79980445));
        data.put(new Double(0.9059), new Double(0.79985412));
        data.put(new Double(0.9060), new Double(0.79990378));
        data.put(new Double(0.9061), new Double(0.79995343));
        // The value first reaches 0.80 at key 0.9062 (0.80000308). The key before it, 0.9061,
        // gives 0.79995343. This crossing is 197 steps after the 0.79 crossing.
        data.put(new Double(0.9062), new Double(0.80000308));
        data.put(new Double(0.9063), new Double(0.80005271));
        data.put(new Double(0.9064), new Double(0.80010233));
        data.put(new Double(0.9065), new Double(0.80015195));
        data.put(new Double(0.9066), new Double(0.80020156));
        data.put(new Double(0.9067), new Double(0.80025115));
        data.put(new Double(0.9068), new Double(0.80030074));
        data.put(new Double(0.9069), new Double(0.80035032));
        data.put(new Double(0.9070), new Double(0.80039989));
        data.put(new Double(0.9071), new Double(0.80044945));
        data.put(new Double(0.9072), new Double(0.80049901));
        data.put(new Double(0.9073), new Double(0.80054855));
        data.put(new Double(0.9074), new Double(0.80059808));
        data.put(new Double(0.9075), new Double(0.80064761));
        data.put(new Double(0.9076), new Double(0.80069713));
        data.put(new Double(0.9077), new Double(0.80074663));
        data.put(new Double(0.9078), new Double(0.80079613));
        data.put(new Double(0.9079), new Double(0.80084562));
        data.put(new Double(0.9080), new Double(0.80089510));
        data.put(new Double(0.9081), new Double(0.80094457));
        data.put(new Double(0.9082), new Double(0.80099404));
        data.put(new Double(0.9083), new Double(0.80104349));
        data.put(new Double(0.9084), new Double(0.80109293));
        data.put(new Double(0.9085), new Double(0.80114237));
        data.put(new Double(0.9086), new Double(0.80119180));
        data.put(new Double(0.9087), new Double(0.80124121));
        data.put(new Double(0.9088), new Double(0.80129062));
        data.put(new Double(0.9089), new Double(0.80134002));
        data.put(new Double(0.9090), new Double(0.80138941));
        data.put(new Double(0.9091), new Double(0.80143879));
        data.put(new Double(0.9092), new Double(0.80148817));
        data.put(new Double(0.9093), new Double(0.80153753));
        data.put(new Double(0.9094), new Double(0.80158689));
        data.put(new Double(0.9095), new Double(0.80163623));
        data.put(new Double(0.9096), new Double(0.80168557));
        data.put(new Double(0.9097), new Double(0.80173490));
        data.put(new Double(0.9098), new Double(0.80178421));
        data.put(new Double(0.9099), new Double(0.80183352));
        data.put(new Double(0.9100), new Double(0.80188283));
        data.put(new Double(0.9101), new Double(0.80193212));
        data.put(new Double(0.9102), new Double(0.80198140));
        data.put(new Double(0.9103), new Double(0.80203067));
        data.put(new Double(0.9104), new Double(0.80207994));
        data.put(new Double(0.9105), new Double(0.80212920));
        data.put(new Double(0.9106), new Double(0.80217844));
        data.put(new Double(0.9107), new Double(0.80222768));
        data.put(new Double(0.9108), new Double(0.80227691));
        data.put(new Double(0.9109), new Double(0.80232613));
        data.put(new Double(0.9110), new Double(0.80237534));
        data.put(new Double(0.9111), new Double(0.80242454));
        data.put(new Double(0.9112), new Double(0.80247374));
        data.put(new Double(0.9113), new Double(0.80252292));
        data.put(new Double(0.9114), new Double(0.80257210));
        data.put(new Double(0.9115), new Double(0.80262126));
        data.put(new Double(0.9116), new Double(0.80267042));
        data.put(new Double(0.9117), new Double(0.80271957));
        data.put(new Double(0.9118), new Double(0.80276871));
        data.put(new Double(0.9119), new Double(0.80281784));
        data.put(new Double(0.9120), new Double(0.80286696));
        data.put(new Double(0.9121), new Double(0.80291607));
        data.put(new Double(0.9122), new Double(0.80296518));
        data.put(new Double(0.9123), new Double(0.80301427));
        data.put(new Double(0.9124), new Double(0.80306336));
        data.put(new Double(0.9125), new Double(0.80311244));
        data.put(new Double(0.9126), new Double(0.80316150));
        data.put(new Double(0.9127), new Double(0.80321056));
        data.put(new Double(0.9128), new Double(0.80325961));
        data.put(new Double(0.9129), new Double(0.80330865));
        data.put(new Double(0.9130), new Double(0.80335769));
        data.put(new Double(0.9131), new Double(0.80340671));
        data.put(new Double(0.9132), new Double(0.80345572));
        data.put(new Double(0.9133), new Double(0.80350473));
        data.put(new Double(0.9134), new Double(0.80355372));
        data.put(new Double(0.9135), new Double(0.80360271));
        data.put(new Double(0.9136), new Double(0.80365169));
        data.put(new Double(0.9137), new Double(0.80370066));
        data.put(new Double(0.9138), new Double(0.80374962));
        data.put(new Double(0.9139), new Double(0.80379857));
        data.put(new Double(0.9140), new Double(0.80384751));
        data.put(new Double(0.9141), new Double(0.80389645));
        data.put(new Double(0.9142), new Double(0.80394537));
        data.put(new Double(0.9143), new Double(0.80399429));
        data.put(new Double(0.9144), new Double(0.80404319));
        data.put(new Double(0.9145), new Double(0.80409209));
        data.put(new Double(0.9146), new Double(0.80414098));
        data.put(new Double(0.9147), new Double(0.80418986));
        data.put(new Double(0.9148), new Double(0.80423873));
        data.put(new Double(0.9149), new Double(0.80428759));
        data.put(new Double(0.9150), new Double(0.80433645));
        data.put(new Double(0.9151), new Double(0.80438529));
        data.put(new Double(0.9152), new Double(0.80443413));
        data.put(new Double(0.9153), new Double(0.80448295));
        data.put(new Double(0.9154), new Double(0.80453177));
        data.put(new Double(0.9155), new Double(0.80458058));
        data.put(new Double(0.9156), new Double(0.80462938));
        data.put(new Double(0.9157), new Double(0.80467817));
        data.put(new Double(0.9158), new Double(0.80472695));
        data.put(new Double(0.9159), new Double(0.80477572));
        data.put(new Double(0.9160), new Double(0.80482449));
        data.put(new Double(0.9161), new Double(0.80487324));
        data.put(new Double(0.9162), new Double(0.80492199));
        data.put(new Double(0.9163), new Double(0.80497073));
        data.put(new Double(0.9164), new Double(0.80501945));
        data.put(new Double(0.9165), new Double(0.80506817));
        data.put(new Double(0.9166), new Double(0.80511688));
        data.put(new Double(0.9167), new Double(0.80516558));
        data.put(new Double(0.9168), new Double(0.80521428));
        data.put(new Double(0.9169), new Double(0.80526296));
        data.put(new Double(0.9170), new Double(0.80531163));
        data.put(new Double(0.9171), new Double(0.80536030));
        data.put(new Double(0.9172), new Double(0.80540896));
        data.put(new Double(0.9173), new Double(0.80545760));
        data.put(new Double(0.9174), new Double(0.80550624));
        data.put(new Double(0.9175), new Double(0.80555487));
        data.put(new Double(0.9176), new Double(0.80560349));
        data.put(new Double(0.9177), new Double(0.80565211));
        data.put(new Double(0.9178), new Double(0.80570071));
        data.put(new Double(0.9179), new Double(0.80574930));
        data.put(new Double(0.9180), new Double(0.80579789));
        data.put(new Double(0.9181), new Double(0.80584646));
        data.put(new Double(0.9182), new Double(0.80589503));
        data.put(new Double(0.9183), new Double(0.80594359));
        data.put(new Double(0.9184), new Double(0.80599214));
        data.put(new Double(0.9185), new Double(0.80604068));
        data.put(new Double(0.9186), new Double(0.80608921));
        data.put(new Double(0.9187), new Double(0.80613774));
        data.put(new Double(0.9188), new Double(0.80618625));
        data.put(new Double(0.9189), new Double(0.80623475));
        data.put(new Double(0.9190), new Double(0.80628325));
        data.put(new Double(0.9191), new Double(0.80633174));
        data.put(new Double(0.9192), new Double(0.80638022));
        data.put(new Double(0.9193), new Double(0.80642869));
        data.put(new Double(0.9194), new Double(0.80647715));
        data.put(new Double(0.9195), new Double(0.80652560));
        data.put(new Double(0.9196), new Double(0.80657404));
        data.put(new Double(0.9197), new Double(0.80662247));
        data.put(new Double(0.9198), new Double(0.80667090));
        data.put(new Double(0.9199), new Double(0.80671931));
        data.put(new Double(0.9200), new Double(0.80676772));
        data.put(new Double(0.9201), new Double(0.80681612));
        data.put(new Double(0.9202), new Double(0.80686451));
        data.put(new Double(0.9203), new Double(0.80691289));
        data.put(new Double(0.9204), new Double(0.80696126));
        data.put(new Double(0.9205), new Double(0.80700962));
        data.put(new Double(0.9206), new Double(0.80705798));
        data.put(new Double(0.9207), new Double(0.80710632));
        data.put(new Double(0.9208), new Double(0.80715466));
        data.put(new Double(0.9209), new Double(0.80720298));
        data.put(new Double(0.9210), new Double(0.80725130));
        data.put(new Double(0.9211), new Double(0.80729961));
        data.put(new Double(0.9212), new Double(0.80734791));
        data.put(new Double(0.9213), new Double(0.80739620));
        data.put(new Double(0.9214), new Double(0.80744448));
        data.put(new Double(0.9215), new Double(0.80749276));
        data.put(new Double(0.9216), new Double(0.80754102));
        data.put(new Double(0.9217), new Double(0.80758928));
        data.put(new Double(0.9218), new Double(0.80763753));
        data.put(new Double(0.9219), new Double(0.80768576));
        data.put(new Double(0.9220), new Double(0.80773399));
        data.put(new Double(0.9221), new Double(0.80778221));
        data.put(new Double(0.9222), new Double(0.80783042));
        data.put(new Double(0.9223), new Double(0.80787863));
        data.put(new Double(0.9224), new Double(0.80792682));
        data.put(new Double(0.9225), new Double(0.80797500));
        data.put(new Double(0.9226), new Double(0.80802318));
        data.put(new Double(0.9227), new Double(0.80807135));
        data.put(new Double(0.9228), new Double(0.80811950));
        data.put(new Double(0.9229), new Double(0.80816765));
        data.put(new Double(0.9230), new Double(0.80821579));
        data.put(new Double(0.9231), new Double(0.80826392));
        data.put(new Double(0.9232), new Double(0.80831205));
        data.put(new Double(0.9233), new Double(0.80836016));
        data.put(new Double(0.9234), new Double(0.80840826));
        data.put(new Double(0.9235), new Double(0.80845636));
        data.put(new Double(0.9236), new Double(0.80850445));
        data.put(new Double(0.9237), new Double(0.80855253));
        data.put(new Double(0.9238), new Double(0.80860059));
        data.put(new Double(0.9239), new Double(0.80864865));
        data.put(new Double(0.9240), new Double(0.80869671));
        data.put(new Double(0.9241), new Double(0.80874475));
        data.put(new Double(0.9242), new Double(0.80879278));
        data.put(new Double(0.9243), new Double(0.80884081));
        data.put(new Double(0.9244), new Double(0.80888882));
        data.put(new Double(0.9245), new Double(0.80893683));
        data.put(new Double(0.9246), new Double(0.80898483));
        data.put(new Double(0.9247), new Double(0.80903282));
        data.put(new Double(0.9248), new Double(0.80908080));
        data.put(new Double(0.9249), new Double(0.80912877));
        data.put(new Double(0.9250), new Double(0.80917673));
        data.put(new Double(0.9251), new Double(0.80922468));
        data.put(new Double(0.9252), new Double(0.80927263));
        data.put(new Double(0.9253), new Double(0.80932056));
        data.put(new Double(0.9254), new Double(0.80936849));
        data.put(new Double(0.9255), new Double(0.80941641));
        data.put(new Double(0.9256), new Double(0.80946432));
        data.put(new Double(0.9257), new Double(0.80951222));
        data.put(new Double(0.9258), new Double(0.80956011));
        data.put(new Double(0.9259), new Double(0.80960799));
        data.put(new Double(0.9260), new Double(0.80965587));
        data.put(new Double(0.9261), new Double(0.80970373));
        data.put(new Double(0.9262), new Double(0.80975159));
        data.put(new Double(0.9263), new Double(0.80979944));
        data.put(new Double(0.9264), new Double(0.80984727));
        data.put(new Double(0.9265), new Double(0.80989510));
        data.put(new Double(0.9266), new Double(0.80994292));
        data.put(new Double(0.9267), new Double(0.80999074));
        // The value first reaches 0.81 at key 0.9268 (0.81003854), 206 steps after the 0.80
        // crossing.
        data.put(new Double(0.9268), new Double(0.81003854));
        data.put(new Double(0.9269), new Double(0.81008633));
        data.put(new Double(0.9270), new Double(0.81013412));
        data.put(new Double(0.9271), new Double(0.81018189));
        data.put(new Double(0.9272), new Double(0.81022966));
        data.put(new Double(0.9273), new Double(0.81027742));
        data.put(new Double(0.9274), new Double(0.81032517));
        data.put(new Double(0.9275), new Double(0.81037291));
        data.put(new Double(0.9276), new Double(0.81042064));
        data.put(new Double(0.9277), new Double(0.81046837));
        data.put(new Double(0.9278), new Double(0.81051608));
        data.put(new Double(0.9279), new Double(0.81056379));
        data.put(new Double(0.9280), new Double(0.81061148));
        data.put(new Double(0.9281), new Double(0.81065917));
        data.put(new Double(0.9282), new Double(0.81070685));
        data.put(new Double(0.9283), new Double(0.81075452));
        data.put(new Double(0.9284), new Double(0.81080218));
        data.put(new Double(0.9285), new Double(0.81084983));
        data.put(new Double(0.9286), new Double(0.81089748));
        data.put(new Double(0.9287), new Double(0.81094511));
        data.put(new Double(0.9288), new Double(0.81099274));
        data.put(new Double(0.9289), new Double(0.81104036));
        data.put(new Double(0.9290), new Double(0.81108796));
        data.put(new Double(0.9291), new Double(0.81113556));
        data.put(new Double(0.9292), new Double(0.81118315));
        data.put(new Double(0.9293), new Double(0.81123073));
        data.put(new Double(0.9294), new Double(0.81127831));
        data.put(new Double(0.9295), new Double(0.81132587));
        data.put(new Double(0.9296), new Double(0.81137343));
        data.put(new Double(0.9297), new Double(0.81142097));
        data.put(new Double(0.9298), new Double(0.81146851));
        data.put(new Double(0.9299), new Double(0.81151604));
        data.put(new Double(0.9300), new Double(0.81156356));
        data.put(new Double(0.9301), new Double(0.81161107));
        data.put(new Double(0.9302), new Double(0.81165857));
        data.put(new Double(0.9303), new Double(0.81170606));
        data.put(new Double(0.9304), new Double(0.81175355));
        data.put(new Double(0.9305), new Double(0.81180102));
        data.put(new Double(0.9306), new Double(0.81184849));
        data.put(new Double(0.9307), new Double(0.81189595));
        data.put(new Double(0.9308), new Double(0.81194340));
        data.put(new Double(0.9309), new Double(0.81199084));
        data.put(new Double(0.9310), new Double(0.81203827));
        data.put(new Double(0.9311), new Double(0.81208569));
        data.put(new Double(0.9312), new Double(0.81213311));
        data.put(new Double(0.9313), new Double(0.81218051));
        data.put(new Double(0.9314), new Double(0.81222791));
        data.put(new Double(0.9315), new Double(0.81227529));
        data.put(new Double(0.9316), new Double(0.81232267));
        data.put(new Double(0.9317), new Double(0.81237004));
        data.put(new Double(0.9318), new Double(0.81241740));
        data.put(new Double(0.9319), new Double(0.81246476));
        data.put(new Double(0.9320), new Double(0.81251210));
        data.put(new Double(0.9321), new Double(0.81255943));
        data.put(new Double(0.9322), new Double(0.81260676));
        data.put(new Double(0.9323), new Double(0.81265408));
        data.put(new Double(0.9324), new Double(0.81270138));
        data.put(new Double(0.9325), new Double(0.81274868));
        data.put(new Double(0.9326), new Double(0.81279597));
        data.put(new Double(0.9327), new Double(0.81284325));
        data.put(new Double(0.9328), new Double(0.81289053));
        data.put(new Double(0.9329), new Double(0.81293779));
        data.put(new Double(0.9330), new Double(0.81298504));
        data.put(new Double(0.9331), new Double(0.81303229));
        data.put(new Double(0.9332), new Double(0.81307953));
        data.put(new Double(0.9333), new Double(0.81312676));
        data.put(new Double(0.9334), new Double(0.81317398));
        data.put(new Double(0.9335), new Double(0.81322119));
        data.put(new Double(0.9336), new Double(0.81326839));
        data.put(new Double(0.9337), new Double(0.81331558));
        data.put(new Double(0.9338), new Double(0.81336277));
        data.put(new Double(0.9339), new Double(0.81340994));
        data.put(new Double(0.9340), new Double(0.81345711));
        data.put(new Double(0.9341), new Double(0.81350427));
        data.put(new Double(0.9342), new Double(0.81355142));
        data.put(new Double(0.9343), new Double(0.81359856));
        data.put(new Double(0.9344), new Double(0.81364569));
        data.put(new Double(0.9345), new Double(0.81369281));
        data.put(new Double(0.9346), new Double(0.81373992));
        data.put(new Double(0.9347), new Double(0.81378703));
        data.put(new Double(0.9348), new Double(0.81383413));
        data.put(new Double(0.9349), new Double(0.81388121));
        data.put(new Double(0.9350), new Double(0.81392829));
        data.put(new Double(0.9351), new Double(0.81397536));
        data.put(new Double(0.9352), new Double(0.81402242));
        data.put(new Double(0.9353), new Double(0.81406948));
        data.put(new Double(0.9354), new Double(0.81411652));
        data.put(new Double(0.9355), new Double(0.81416355));
        data.put(new Double(0.9356), new Double(0.81421058));
        data.put(new Double(0.9357), new Double(0.81425760));
        data.put(new Double(0.9358), new Double(0.81430461));
        data.put(new Double(0.9359), new Double(0.81435160));
        data.put(new Double(0.9360), new Double(0.81439860));
        data.put(new Double(0.9361), new Double(0.81444558));
        data.put(new Double(0.9362), new Double(0.81449255));
        data.put(new Double(0.9363), new Double(0.81453951));
        data.put(new Double(0.9364), new Double(0.81458647));
        data.put(new Double(0.9365), new Double(0.81463342));
        data.put(new Double(0.9366), new Double(0.81468036));
        data.put(new Double(0.9367), new Double(0.81472728));
        data.put(new Double(0.9368), new Double(0.81477420));
        data.put(new Double(0.9369), new Double(0.81482112));
        data.put(new Double(0.9370), new Double(0.81486802));
        data.put(new Double(0.9371), new Double(0.81491491));
        data.put(new Double(0.9372), new Double(0.81496180));
        data.put(new Double(0.9373), new Double(0.81500867));
        data.put(new Double(0.9374), new Double(0.81505554));
        data.put(new Double(0.9375), new Double(0.81510240));
        data.put(new Double(0.9376), new Double(0.81514925));
        data.put(new Double(0.9377), new Double(0.81519609));
        data.put(new Double(0.9378), new Double(0.81524292));
        data.put(new Double(0.9379), new Double(0.81528975));
        data.put(new Double(0.9380), new Double(0.81533656));
        data.put(new Double(0.9381), new Double(0.81538337));
        data.put(new Double(0.9382), new Double(0.81543017));
        data.put(new Double(0.9383), new Double(0.81547696));
        data.put(new Double(0.9384), new Double(0.81552374));
        data.put(new Double(0.9385), new Double(0.81557051));
        data.put(new Double(0.9386), new Double(0.81561727));
        data.put(new Double(0.9387), new Double(0.81566402));
        data.put(new Double(0.9388), new Double(0.81571077));
        data.put(new Double(0.9389), new Double(0.81575750));
        data.put(new Double(0.9390), new Double(0.81580423));
        data.put(new Double(0.9391), new Double(0.81585095));
        data.put(new Double(0.9392), new Double(0.81589766));
        data.put(new Double(0.9393), new Double(0.81594436));
        data.put(new Double(0.9394), new Double(0.81599105));
        data.put(new Double(0.9395), new Double(0.81603773));
        data.put(new Double(0.9396), new Double(0.81608441));
        data.put(new Double(0.9397), new Double(0.81613107));
        data.put(new Double(0.9398), new Double(0.81617773));
        data.put(new Double(0.9399), new Double(0.81622438));
        data.put(new Double(0.9400), new Double(0.81627102));
        data.put(new Double(0.9401), new Double(0.81631765));
        data.put(new Double(0.9402), new Double(0.81636427));
        data.put(new Double(0.9403), new Double(0.81641088));
        data.put(new Double(0.9404), new Double(0.81645749));
        data.put(new Double(0.9405), new Double(0.81650408));
        data.put(new Double(0.9406), new Double(0.81655067));
        data.put(new Double(0.9407), new Double(0.81659725));
        data.put(new Double(0.9408), new Double(0.81664382));
        data.put(new Double(0.9409), new Double(0.81669038));
        data.put(new Double(0.9410), new Double(0.81673693));
        data.put(new Double(0.9411), new Double(0.81678347));
        data.put(new Double(0.9412), new Double(0.81683001));
        data.put(new Double(0.9413), new Double(0.81687653));
        data.put(new Double(0.9414), new Double(0.81692305));
        data.put(new Double(0.9415), new Double(0.81696956));
        data.put(new Double(0.9416), new Double(0.81701606));
        data.put(new Double(0.9417), new Double(0.81706255));
        data.put(new Double(0.9418), new Double(0.81710903));
        data.put(new Double(0.9419), new Double(0.81715550));
        data.put(new Double(0.9420), new Double(0.81720197));
        data.put(new Double(0.9421), new Double(0.81724842));
        data.put(new Double(0.9422), new Double(0.81729487));
        data.put(new Double(0.9423), new Double(0.81734131));
        data.put(new Double(0.9424), new Double(0.81738774));
        data.put(new Double(0.9425), new Double(0.81743416));
        data.put(new Double(0.9426), new Double(0.81748057));
        data.put(new Double(0.9427), new Double(0.81752697));
        data.put(new Double(0.9428), new Double(0.81757337));
        data.put(new Double(0.9429), new Double(0.81761975));
        data.put(new Double(0.9430), new Double(0.81766613));
        data.put(new Double(0.9431), new Double(0.81771250));
        data.put(new Double(0.9432), new Double(0.81775886));
        data.put(new Double(0.9433), new Double(0.81780521));
        data.put(new Double(0.9434), new Double(0.81785155));
        data.put(new Double(0.9435), new Double(0.81789788));
        data.put(new Double(0.9436), new Double(0.81794421));
        data.put(new Double(0.9437), new Double(0.81799052));
        data.put(new Double(0.9438), new Double(0.81803683));
        data.put(new Double(0.9439), new Double(0.81808313));
        data.put(new Double(0.9440), new Double(0.81812941));
        data.put(new Double(0.9441), new Double(0.81817570));
        data.put(new Double(0.9442), new Double(0.81822197));
        data.put(new Double(0.9443), new Double(0.81826823));
        data.put(new Double(0.9444), new Double(0.81831448));
        data.put(new Double(0.9445), new Double(0.81836073));
        data.put(new Double(0.9446), new Double(0.81840697));
        data.put(new Double(0.9447), new Double(0.81845320));
        data.put(new Double(0.9448), new Double(0.81849941));
        data.put(new Double(0.9449), new Double(0.81854563));
        data.put(new Double(0.9450), new Double(0.81859183));
        data.put(new Double(0.9451), new Double(0.81863802));
        data.put(new Double(0.9452), new Double(0.81868420));
        data.put(new Double(0.9453), new Double(0.81873038));
        data.put(new Double(0.9454), new Double(0.81877655));
        data.put(new Double(0.9455), new Double(0.81882271));
        data.put(new Double(0.9456), new Double(0.81886886));
        data.put(new Double(0.9457), new Double(0.81891500));
        data.put(new Double(0.9458), new Double(0.81896113));
        data.put(new Double(0.9459), new Double(0.81900725));
        data.put(new Double(0.9460), new Double(0.81905337));
        data.put(new Double(0.9461), new Double(0.81909947));
        data.put(new Double(0.9462), new Double(0.81914557));
        data.put(new Double(0.9463), new Double(0.81919166));
        data.put(new Double(0.9464), new Double(0.81923774));
        data.put(new Double(0.9465), new Double(0.81928381));
        data.put(new Double(0.9466), new Double(0.81932987));
        data.put(new Double(0.9467), new Double(0.81937593));
        data.put(new Double(0.9468), new Double(0.81942197));
        data.put(new Double(0.9469), new Double(0.81946801));
        data.put(new Double(0.9470), new Double(0.81951403));
        data.put(new Double(0.9471), new Double(0.81956005));
        data.put(new Double(0.9472), new Double(0.81960606));
        data.put(new Double(0.9473), new Double(0.81965206));
        data.put(new Double(0.9474), new Double(0.81969806));
        data.put(new Double(0.9475), new Double(0.81974404));
        data.put(new Double(0.9476), new Double(0.81979002));
        data.put(new Double(0.9477), new Double(0.81983598));
        data.put(new Double(0.9478), new Double(0.81988194));
        data.put(new Double(0.9479), new Double(0.81992789));
        data.put(new Double(0.9480), new Double(0.81997383));
        // The value first reaches 0.82 at key 0.9481 (0.82001976), 213 steps after the 0.81
        // crossing.
        data.put(new Double(0.9481), new Double(0.82001976));
        data.put(new Double(0.9482), new Double(0.82006568));
        data.put(new Double(0.9483), new Double(0.82011160));
        data.put(new Double(0.9484), new Double(0.82015750));
        data.put(new Double(0.9485), new Double(0.82020340));
        data.put(new Double(0.9486), new Double(0.82024929));
        data.put(new Double(0.9487), new Double(0.82029517));
        data.put(new Double(0.9488), new Double(0.82034104));
        data.put(new Double(0.9489), new Double(0.82038690));
        data.put(new Double(0.9490), new Double(0.82043275));
        data.put(new Double(0.9491), new Double(0.82047860));
        data.put(new Double(0.9492), new Double(0.82052443));
        data.put(new Double(0.9493), new Double(0.82057026));
        data.put(new Double(0.9494), new Double(0.82061608));
        data.put(new Double(0.9495), new Double(0.82066189));
        data.put(new Double(0.9496), new Double(0.82070769));
        data.put(new Double(0.9497), new Double(0.82075348));
        data.put(new Double(0.9498), new Double(0.82079927));
        data.put(new Double(0.9499), new Double(0.82084504));
        // At 0.9500 the step to the next key is 0.82093656 - 0.82089081 = 0.00004575.
        data.put(new Double(0.9500), new Double(0.82089081));
        data.put(new Double(0.9501), new Double(0.82093656));
        data.put(new Double(0.9502), new Double(0.82098231));
        data.put(new Double(0.9503), new Double(0.82102805));
        data.put(new Double(0.9504), new Double(0.82107379));
        data.put(new Double(0.9505), new Double(0.82111951));
        data.put(new Double(0.9506), new Double(0.82116522));
        data.put(new Double(0.9507), new Double(0.82121093));
        data.put(new Double(0.9508), new Double(0.82125662));
        data.put(new Double(0.9509), new Double(0.82130231));
        data.put(new Double(0.9510), new Double(0.82134799));
        data.put(new Double(0.9511), new Double(0.82139366));
        data.put(new Double(0.9512), new Double(0.82143932));
        data.put(new Double(0.9513), new Double(0.82148498));
        data.put(new Double(0.9514), new Double(0.82153062));
        data.put(new Double(0.9515), new Double(0.82157626));
        data.put(new Double(0.9516), new Double(0.82162189));
        data.put(new Double(0.9517), new Double(0.82166750));
        data.put(new Double(0.9518), new Double(0.82171311));
        data.put(new Double(0.9519), new Double(0.82175872));
        data.put(new Double(0.9520), new Double(0.82180431));
        data.put(new Double(0.9521), new Double(0.82184989));
        data.put(new Double(0.9522), new Double(0.82189547));
        data.put(new Double(0.9523), new Double(0.82194103));
        data.put(new Double(0.9524), new Double(0.82198659));
        data.put(new Double(0.9525), new Double(0.82203214));
        data.put(new Double(0.9526), new Double(0.82207768));
        data.put(new Double(0.9527), new Double(0.82212321));
        data.put(new Double(0.9528), new Double(0.82216874));
        data.put(new Double(0.9529), new Double(0.82221425));
        data.put(new Double(0.9530), new Double(0.82225976));
        data.put(new Double(0.9531), new Double(0.82230525));
        data.put(new Double(0.9532), new Double(0.82235074));
        data.put(new Double(0.9533), new Double(0.82239622));
        data.put(new Double(0.9534), new Double(0.82244169));
        data.put(new Double(0.9535), new Double(0.82248715));
        data.put(new Double(0.9536), new Double(0.82253261));
        data.put(new Double(0.9537), new Double(0.82257805));
        data.put(new Double(0.9538), new Double(0.82262349));
        data.put(new Double(0.9539), new Double(0.82266892));
        data.put(new Double(0.9540), new Double(0.82271434));
        data.put(new Double(0.9541), new Double(0.82275975));
        data.put(new Double(0.9542), new Double(0.82280515));
        data.put(new Double(0.9543), new Double(0.82285054));
        data.put(new Double(0.9544), new Double(0.82289593));
        data.put(new Double(0.9545), new Double(0.82294130));
        data.put(new Double(0.9546), new Double(0.82298667));
        data.put(new Double(0.9547), new Double(0.82303203));
        data.put(new Double(0.9548), new Double(0.82307738));
        data.put(new Double(0.9549), new Double(0.82312272));
        data.put(new Double(0.9550), new Double(0.82316805));
        data.put(new Double(0.9551), new Double(0.82321337));
        data.put(new Double(0.9552), new Double(0.82325869));
        data.put(new Double(0.9553), new Double(0.82330400));
        data.put(new Double(0.9554), new Double(0.82334929));
        data.put(new Double(0.9555), new Double(0.82339458));
        data.put(new Double(0.9556), new Double(0.82343986));
        data.put(new Double(0.9557), new Double(0.82348514));
        data.put(new Double(0.9558), new Double(0.82353040));
        data.put(new Double(0.9559), new Double(0.82357565));
        data.put(new Double(0.9560), new Double(0.82362090));
        data.put(new Double(0.9561), new Double(0.82366614));
        data.put(new Double(0.9562), new Double(0.82371136));
        data.put(new Double(0.9563), new Double(0.82375658));
        data.put(new Double(0.9564), new Double(0.82380180));
        data.put(new Double(0.9565), new Double(0.82384700));
        data.put(new Double(0.9566), new Double(0.82389219));
        data.put(new Double(0.9567), new Double(0.82393738));
        data.put(new Double(0.9568), new Double(0.82398255));
        data.put(new Double(0.9569), new Double(0.82402772));
        data.put(new Double(0.9570), new Double(0.82407288));
        data.put(new Double(0.9571), new Double(0.82411803));
        data.put(new Double(0.9572), new Double(0.82416318));
        data.put(new Double(0.9573), new Double(0.82420831));
        data.put(new Double(0.9574), new Double(0.82425343));
        data.put(new Double(0.9575), new Double(0.82429855));
        data.put(new Double(0.9576), new Double(0.82434366));
        data.put(new Double(0.9577), new Double(0.82438876));
        data.put(new Double(0.9578), new Double(0.82443385));
        data.put(new Double(0.9579), new Double(0.82447893));
        data.put(new Double(0.9580), new Double(0.82452400));
        data.put(new Double(0.9581), new Double(0.82456907));
        data.put(new Double(0.9582), new Double(0.82461412));
        data.put(new Double(0.9583), new Double(0.82465917));
        data.put(new Double(0.9584), new Double(0.82470421));
        data.put(new Double(0.9585), new Double(0.82474924));
        data.put(new Double(0.9586), new Double(0.82479426));
        data.put(new Double(0.9587), new Double(0.82483927));
        data.put(new Double(0.9588), new Double(0.82488427));
        data.put(new Double(0.9589), new Double(0.82492927));
        data.put(new Double(0.9590), new Double(0.82497426));
        data.put(new Double(0.9591), new Double(0.82501923));
        data.put(new Double(0.9592), new Double(0.82506420));
        data.put(new Double(0.9593), new Double(0.82510917));
        data.put(new Double(0.9594), new Double(0.82515412));
        data.put(new Double(0.9595), new Double(0.82519906));
        data.put(new Double(0.9596), new Double(0.82524400));
        data.put(new Double(0.9597), new Double(0.82528892));
        data.put(new Double(0.9598), new Double(0.82533384));
        data.put(new Double(0.9599), new Double(0.82537875));
        data.put(new Double(0.9600), new Double(0.82542365));
        data.put(new Double(0.9601), new Double(0.82546854));
        data.put(new Double(0.9602), new Double(0.82551342));
        data.put(new Double(0.9603), new Double(0.82555830));
        data.put(new Double(0.9604), new Double(0.82560317));
        data.put(new Double(0.9605), new Double(0.82564802));
        data.put(new Double(0.9606), new Double(0.82569287));
        data.put(new Double(0.9607), new Double(0.82573771));
        data.put(new Double(0.9608), new Double(0.82578254));
        data.put(new Double(0.9609), new Double(0.82582737));
        data.put(new Double(0.9610), new Double(0.82587218));
        data.put(new Double(0.9611), new Double(0.82591699));
        data.put(new Double(0.9612), new Double(0.82596178));
        data.put(new Double(0.9613), new Double(0.82600657));
        data.put(new Double(0.9614), new Double(0.82605135));
        data.put(new Double(0.9615), new Double(0.82609612));
        data.put(new Double(0.9616), new Double(0.82614089));
        data.put(new Double(0.9617), new Double(0.82618564));
        data.put(new Double(0.9618), new Double(0.82623038));
        data.put(new Double(0.9619), new Double(0.82627512));
        data.put(new Double(0.9620), new Double(0.82631985));
        data.put(new Double(0.9621), new Double(0.82636457));
        data.put(new Double(0.9622), new Double(0.82640928));
        data.put(new Double(0.9623), new Double(0.82645398));
        data.put(new Double(0.9624), new Double(0.82649868));
        data.put(new Double(0.9625), new Double(0.82654336));
        data.put(new Double(0.9626), new Double(0.82658804));
        data.put(new Double(0.9627), new Double(0.82663271));
        data.put(new Double(0.9628), new Double(0.82667737));
        data.put(new Double(0.9629), new Double(0.82672202));
        data.put(new Double(0.9630), new Double(0.82676666));
        data.put(new Double(0.9631), new Double(0.82681129));
        data.put(new Double(0.9632), new Double(0.82685592));
        data.put(new Double(0.9633), new Double(0.82690053));
        data.put(new Double(0.9634), new Double(0.82694514));
        data.put(new Double(0.9635), new Double(0.82698974));
        data.put(new Double(0.9636), new Double(0.82703433));
        data.put(new Double(0.9637), new Double(0.82707891));
        data.put(new Double(0.9638), new Double(0.82712349));
        data.put(new Double(0.9639), new Double(0.82716805));
        data.put(new Double(0.9640), new Double(0.82721261));
        data.put(new Double(0.9641), new Double(0.82725716));
        data.put(new Double(0.9642), new Double(0.82730170));
        data.put(new Double(0.9643), new Double(0.82734623));
        data.put(new Double(0.9644), new Double(0.82739075));
        data.put(new Double(0.9645), new Double(0.82743526));
        data.put(new Double(0.9646), new Double(0.82747977));
        data.put(new Double(0.9647), new Double(0.82752426));
        data.put(new Double(0.9648), new Double(0.82756875));
        data.put(new Double(0.9649), new Double(0.82761323));
        data.put(new Double(0.9650), new Double(0.82765770));
        data.put(new Double(0.9651), new Double(0.82770216));
        data.put(new Double(0.9652), new Double(0.82774661));
        data.put(new Double(0.9653), new Double(0.82779106));
        data.put(new Double(0.9654), new Double(0.82783549));
        data.put(new Double(0.9655), new Double(0.82787992));
        data.put(new Double(0.9656), new Double(0.82792434));
        data.put(new Double(0.9657), new Double(0.82796875));
        data.put(new Double(0.9658), new Double(0.82801315));
        data.put(new Double(0.9659), new Double(0.82805755));
        data.put(new Double(0.9660), new Double(0.82810193));
        data.put(new Double(0.9661), new Double(0.82814631));
        data.put(new Double(0.9662), new Double(0.82819067));
        data.put(new Double(0.9663), new Double(0.82823503));
        data.put(new Double(0.9664), new Double(0.82827938));
        data.put(new Double(0.9665), new Double(0.82832373));
        data.put(new Double(0.9666), new Double(0.82836806));
        data.put(new Double(0.9667), new Double(0.82841238));
        data.put(new Double(0.9668), new Double(0.82845670));
        data.put(new Double(0.9669), new Double(0.82850101));
        data.put(new Double(0.9670), new Double(0.82854531));
        data.put(new Double(0.9671), new Double(0.82858960));
        data.put(new Double(0.9672), new Double(0.82863388));
        data.put(new Double(0.9673), new Double(0.82867815));
        data.put(new Double(0.9674), new Double(0.82872242));
        data.put(new Double(0.9675), new Double(0.82876667));
        data.put(new Double(0.9676), new Double(0.82881092));
        data.put(new Double(0.9677), new Double(0.82885516));
        data.put(new Double(0.9678), new Double(0.82889939));
        data.put(new Double(0.9679), new Double(0.82894361));
        data.put(new Double(0.9680), new Double(0.82898782));
        data.put(new Double(0.9681), new Double(0.82903203));
        data.put(new Double(0.9682), new Double(0.82907622));
        data.put(new Double(0.9683), new Double(0.82912041));
        data.put(new Double(0.9684), new Double(0.82916459));
        data.put(new Double(0.9685), new Double(0.82920876));
        data.put(new Double(0.9686), new Double(0.82925292));
        data.put(new Double(0.9687), new Double(0.82929708));
        data.put(new Double(0.9688), new Double(0.82934122));
        data.put(new Double(0.9689), new Double(0.82938536));
        data.put(new Double(0.9690), new Double(0.82942949));
        data.put(new Double(0.9691), new Double(0.82947361));
        data.put(new Double(0.9692), new Double(0.82951772));
        data.put(new Double(0.9693), new Double(0.82956182));
        data.put(new Double(0.9694), new Double(0.82960591));
        data.put(new Double(0.9695), new Double(0.82965000));
        data.put(new Double(0.9696), new Double(0.82969407));
        data.put(new Double(0.9697), new Double(0.82973814));
        data.put(new Double(0.9698), new Double(0.82978220));
        data.put(new Double(0.9699), new Double(0.82982625));
        data.put(new Double(0.9700), new Double(0.82987029));
        data.put(new Double(0.9701), new Double(0.82991433));
        data.put(new Double(0.9702), new Double(0.82995835));
        // The value first reaches 0.83 at key 0.9703 (0.83000237), 222 steps after the 0.82
        // crossing.
        data.put(new Double(0.9703), new Double(0.83000237));
        data.put(new Double(0.9704), new Double(0.83004638));
        data.put(new Double(0.9705), new Double(0.83009038));
        data.put(new Double(0.9706), new Double(0.83013437));
        data.put(new Double(0.9707), new Double(0.83017835));
        data.put(new Double(0.9708), new Double(0.83022232));
        data.put(new Double(0.9709), new Double(0.83026629));
        data.put(new Double(0.9710), new Double(0.83031025));
        data.put(new Double(0.9711), new Double(0.83035419));
        data.put(new Double(0.9712), new Double(0.83039813));
        data.put(new Double(0.9713), new Double(0.83044207));
        data.put(new Double(0.9714), new Double(0.83048599));
        data.put(new Double(0.9715), new Double(0.83052990));
        data.put(new Double(0.9716), new Double(0.83057381));
        data.put(new Double(0.9717), new Double(0.83061770));
        data.put(new Double(0.9718), new Double(0.83066159));
        data.put(new Double(0.9719), new Double(0.83070547));
        data.put(new Double(0.9720), new Double(0.83074934));
        data.put(new Double(0.9721), new Double(0.83079321));
        data.put(new Double(0.9722), new Double(0.83083706));
        data.put(new Double(0.9723), new Double(0.83088091));
        data.put(new Double(0.9724), new Double(0.83092475));
        data.put(new Double(0.9725), new Double(0.83096857));
        data.put(new Double(0.9726), new Double(0.83101240));
        data.put(new Double(0.9727), new Double(0.83105621));
        data.put(new Double(0.9728), new Double(0.83110001));
        data.put(new Double(0.9729), new Double(0.83114381));
        data.put(new Double(0.9730), new Double(0.83118759));
        data.put(new Double(0.9731), new Double(0.83123137));
        data.put(new Double(0.9732), new Double(0.83127514));
        data.put(new Double(0.9733), new Double(0.83131890));
        data.put(new Double(0.9734), new Double(0.83136265));
        data.put(new Double(0.9735), new Double(0.83140640));
        data.put(new Double(0.9736), new Double(0.83145013));
        data.put(new Double(0.9737), new Double(0.83149386));
        data.put(new Double(0.9738), new Double(0.83153758));
        data.put(new Double(0.9739), new Double(0.83158128));
        data.put(new Double(0.9740), new Double(0.83162499));
        data.put(new Double(0.9741), new Double(0.83166868));
        data.put(new Double(0.9742), new Double(0.83171236));
        data.put(new Double(0.9743), new Double(0.83175604));
        data.put(new Double(0.9744), new Double(0.83179971));
        data.put(new Double(0.9745), new Double(0.83184336));
        data.put(new Double(0.9746), new Double(0.83188701));
        data.put(new Double(0.9747), new Double(0.83193066));
        data.put(new Double(0.9748), new Double(0.83197429));
        data.put(new Double(0.9749), new Double(0.83201791));
        data.put(new Double(0.9750), new Double(0.83206153));
        data.put(new Double(0.9751), new Double(0.83210514));
        data.put(new Double(0.9752), new Double(0.83214874));
        data.put(new Double(0.9753), new Double(0.83219233));
        data.put(new Double(0.9754), new Double(0.83223591));
        data.put(new Double(0.9755), new Double(0.83227948));
        data.put(new Double(0.9756), new Double(0.83232305));
        data.put(new Double(0.9757), new Double(0.83236660));
        data.put(new Double(0.9758), new Double(0.83241015));
        data.put(new Double(0.9759), new Double(0.83245369));
        data.put(new Double(0.9760), new Double(0.83249722));
        data.put(new Double(0.9761), new Double(0.83254074));
        data.put(new Double(0.9762), new Double(0.83258426));
        data.put(new Double(0.9763), new Double(0.83262776));
        data.put(new Double(0.9764), new Double(0.83267126));
        data.put(new Double(0.9765), new Double(0.83271475));
        data.put(new Double(0.9766), new Double(0.83275823));
        data.put(new Double(0.9767), new Double(0.83280170));
        data.put(new Double(0.9768), new Double(0.83284516));
        data.put(new Double(0.9769), new Double(0.83288862));
        data.put(new Double(0.9770), new Double(0.83293206));
        data.put(new Double(0.9771), new Double(0.83297550));
        data.put(new Double(0.9772), new Double(0.83301893));
        data.put(new Double(0.9773), new Double(0.83306235));
        data.put(new Double(0.9774), new Double(0.83310576));
        data.put(new Double(0.9775), new Double(0.83314917));
        data.put(new Double(0.9776), new Double(0.83319256));
        data.put(new Double(0.9777), new Double(0.83323595));
        data.put(new Double(0.9778), new Double(0.83327933));
        data.put(new Double(0.9779), new Double(0.83332270));
        data.put(new Double(0.9780), new Double(0.83336606));
        data.put(new Double(0.9781), new Double(0.83340941));
        data.put(new Double(0.9782), new Double(0.83345276));
        data.put(new Double(0.9783), new Double(0.83349609));
        data.put(new Double(0.9784), new Double(0.83353942));
        data.put(new Double(0.9785), new Double(0.83358274));
        data.put(new Double(0.9786), new Double(0.83362605));
        data.put(new Double(0.9787), new Double(0.83366935));
        data.put(new Double(0.9788), new Double(0.83371264));
        data.put(new Double(0.9789), new Double(0.83375593));
        data.put(new Double(0.9790), new Double(0.83379921));
        data.put(new Double(0.9791), new Double(0.83384247));
        data.put(new Double(0.9792), new Double(0.83388573));
        data.put(new Double(0.9793), new Double(0.83392898));
        data.put(new Double(0.9794), new Double(0.83397223));
        data.put(new Double(0.9795), new Double(0.83401546));
        data.put(new Double(0.9796), new Double(0.83405869));
        data.put(new Double(0.9797), new Double(0.83410190));
        data.put(new Double(0.9798), new Double(0.83414511));
        data.put(new Double(0.9799), new Double(0.83418831));
        data.put(new Double(0.9800), new Double(0.83423150));
        data.put(new Double(0.9801), new Double(0.83427469));
        data.put(new Double(0.9802), new Double(0.83431786));
        data.put(new Double(0.9803), new Double(0.83436103));
        data.put(new Double(0.9804), new Double(0.83440419));
        data.put(new Double(0.9805), new Double(0.83444734));
        data.put(new Double(0.9806), new Double(0.83449048));
        data.put(new Double(0.9807), new Double(0.83453361));
        data.put(new Double(0.9808), new Double(0.83457673));
        data.put(new Double(0.9809), new Double(0.83461985));
        data.put(new Double(0.9810), new Double(0.83466296));
        data.put(new Double(0.9811), new Double(0.83470606));
        data.put(new Double(0.9812), new Double(0.83474915));
        data.put(new Double(0.9813), new Double(0.83479223));
        data.put(new Double(0.9814), new Double(0.83483530));
        data.put(new Double(0.9815), new Double(0.83487837));
        data.put(new Double(0.9816), new Double(0.83492142));
        data.put(new Double(0.9817), new Double(0.83496447));
        data.put(new Double(0.9818), new Double(0.83500751));
        data.put(new Double(0.9819), new Double(0.83505054));
        data.put(new Double(0.9820), new Double(0.83509356));
        data.put(new Double(0.9821), new Double(0.83513658));
        data.put(new Double(0.9822), new Double(0.83517958));
        data.put(new Double(0.9823), new Double(0.83522258));
        data.put(new Double(0.9824), new Double(0.83526557));
        data.put(new Double(0.9825), new Double(0.83530855));
        data.put(new Double(0.9826), new Double(0.83535152));
        data.put(new Double(0.9827), new Double(0.83539449));
        data.put(new Double(0.9828), new Double(0.83543744));
        data.put(new Double(0.9829), new Double(0.83548039));
        data.put(new Double(0.9830), new Double(0.83552333));
        data.put(new Double(0.9831), new Double(0.83556626));
        data.put(new Double(0.9832), new Double(0.83560918));
        data.put(new Double(0.9833), new Double(0.83565209));
        data.put(new Double(0.9834), new Double(0.83569499));
        data.put(new Double(0.9835), new Double(0.83573789));
        data.put(new Double(0.9836), new Double(0.83578078));
        data.put(new Double(0.9837), new Double(0.83582366));
        data.put(new Double(0.9838), new Double(0.83586653));
        data.put(new Double(0.9839), new Double(0.83590939));
        data.put(new Double(0.9840), new Double(0.83595224));
        data.put(new Double(0.9841), new Double(0.83599509));
        data.put(new Double(0.9842), new Double(0.83603793));
        data.put(new Double(0.9843), new Double(0.83608075));
        data.put(new Double(0.9844), new Double(0.83612357));
        data.put(new Double(0.9845), new Double(0.83616639));
        data.put(new Double(0.9846), new Double(0.83620919));
        data.put(new Double(0.9847), new Double(0.83625198));
        data.put(new Double(0.9848), new Double(0.83629477));
        data.put(new Double(0.9849), new Double(0.83633755));
        data.put(new Double(0.9850), new Double(0.83638032));
        data.put(new Double(0.9851), new Double(0.83642308));
        data.put(new Double(0.9852), new Double(0.83646583));
        data.put(new Double(0.9853), new Double(0.83650858));
        data.put(new Double(0.9854), new Double(0.83655131));
        data.put(new Double(0.9855), new Double(0.83659404));
        data.put(new Double(0.9856), new Double(0.83663676));
        data.put(new Double(0.9857), new Double(0.83667947));
        data.put(new Double(0.9858), new Double(0.83672217));
        data.put(new Double(0.9859), new Double(0.83676486));
        data.put(new Double(0.9860), new Double(0.83680755));
        data.put(new Double(0.9861), new Double(0.83685023));
        data.put(new Double(0.9862), new Double(0.83689290));
        data.put(new Double(0.9863), new Double(0.83693556));
        data.put(new Double(0.9864), new Double(0.83697821));
        data.put(new Double(0.9865), new Double(0.83702085));
        data.put(new Double(0.9866), new Double(0.83706349));
        data.put(new Double(0.9867), new Double(0.83710611));
        data.put(new Double(0.9868), new Double(0.83714873));
        data.put(new Double(0.9869), new Double(0.83719134));
        data.put(new Double(0.9870), new Double(0.83723394));
        data.put(new Double(0.9871), new Double(0.83727653));
        data.put(new Double(0.9872), new Double(0.83731912));
        data.put(new Double(0.9873), new Double(0.83736169));
        data.put(new Double(0.9874), new Double(0.83740426));
        data.put(new Double(0.9875), new Double(0.83744682));
        data.put(new Double(0.9876), new Double(0.83748937));
        data.put(new Double(0.9877), new Double(0.83753191));
        data.put(new Double(0.9878), new Double(0.83757445));
        data.put(new Double(0.9879), new Double(0.83761697));
        data.put(new Double(0.9880), new Double(0.83765949));
        data.put(new Double(0.9881), new Double(0.83770200));
        data.put(new Double(0.9882), new Double(0.83774450));
        data.put(new Double(0.9883), new Double(0.83778699));
        data.put(new Double(0.9884), new Double(0.83782947));
        data.put(new Double(0.9885), new Double(0.83787195));
        data.put(new Double(0.9886), new Double(0.83791442));
        data.put(new Double(0.9887), new Double(0.83795687));
        data.put(new Double(0.9888), new Double(0.83799932));
        data.put(new Double(0.9889), new Double(0.83804177));
        data.put(new Double(0.9890), new Double(0.83808420));
        data.put(new Double(0.9891), new Double(0.83812662));
        data.put(new Double(0.9892), new Double(0.83816904));
        data.put(new Double(0.9893), new Double(0.83821145));
        data.put(new Double(0.9894), new Double(0.83825385));
        data.put(new Double(0.9895), new Double(0.83829624));
        data.put(new Double(0.9896), new Double(0.83833862));
        data.put(new Double(0.9897), new Double(0.83838100));
        data.put(new Double(0.9898), new Double(0.83842336));
        data.put(new Double(0.9899), new Double(0.83846572));
        data.put(new Double(0.9900), new Double(0.83850807));
        data.put(new Double(0.9901), new Double(0.83855041));
        data.put(new Double(0.9902), new Double(0.83859274));
        data.put(new Double(0.9903), new Double(0.83863507));
        data.put(new Double(0.9904), new Double(0.83867738));
        data.put(new Double(0.9905), new Double(0.83871969));
        data.put(new Double(0.9906), new Double(0.83876199));
        data.put(new Double(0.9907), new Double(0.83880428));
        data.put(new Double(0.9908), new Double(0.83884656));
        data.put(new Double(0.9909), new Double(0.83888884));
        data.put(new Double(0.9910), new Double(0.83893110));
        data.put(new Double(0.9911), new Double(0.83897336));
        data.put(new Double(0.9912), new Double(0.83901561));
        data.put(new Double(0.9913), new Double(0.83905785));
        data.put(new Double(0.9914), new Double(0.83910008));
        data.put(new Double(0.9915), new Double(0.83914230));
        data.put(new Double(0.9916), new Double(0.83918452));
        data.put(new Double(0.9917), new Double(0.83922673));
        data.put(new Double(0.9918), new Double(0.83926892));
        data.put(new Double(0.9919), new Double(0.83931111));
        data.put(new Double(0.9920), new Double(0.83935330));
        data.put(new Double(0.9921), new Double(0.83939547));
        data.put(new Double(0.9922), new Double(0.83943763));
        data.put(new Double(0.9923), new Double(0.83947979));
        data.put(new Double(0.9924), new Double(0.83952194));
        data.put(new Double(0.9925), new Double(0.83956408));
        data.put(new Double(0.9926), new Double(0.83960621));
        data.put(new Double(0.9927), new Double(0.83964833));
        data.put(new Double(0.9928), new Double(0.83969045));
        data.put(new Double(0.9929), new Double(0.83973255));
        data.put(new Double(0.9930), new Double(0.83977465));
        data.put(new Double(0.9931), new Double(0.83981674));
        data.put(new Double(0.9932), new Double(0.83985882));
        data.put(new Double(0.9933), new Double(0.83990090));
        data.put(new Double(0.9934), new Double(0.83994296));
        data.put(new Double(0.9935), new Double(0.83998502));
        // The value first reaches 0.84 at key 0.9936 (0.84002707), 233 steps after the 0.83
        // crossing. This is the last whole hundredth of value that the grid reaches. The top value
        // of 0.84265928 falls short of 0.85, so a search for a value at or above that finds no
        // key.
        data.put(new Double(0.9936), new Double(0.84002707));
        data.put(new Double(0.9937), new Double(0.84006911));
        data.put(new Double(0.9938), new Double(0.84011114));
        data.put(new Double(0.9939), new Double(0.84015316));
        data.put(new Double(0.9940), new Double(0.84019517));
        data.put(new Double(0.9941), new Double(0.84023718));
        data.put(new Double(0.9942), new Double(0.84027918));
        data.put(new Double(0.9943), new Double(0.84032117));
        data.put(new Double(0.9944), new Double(0.84036315));
        data.put(new Double(0.9945), new Double(0.84040512));
        data.put(new Double(0.9946), new Double(0.84044709));
        data.put(new Double(0.9947), new Double(0.84048904));
        data.put(new Double(0.9948), new Double(0.84053099));
        data.put(new Double(0.9949), new Double(0.84057293));
        data.put(new Double(0.9950), new Double(0.84061486));
        data.put(new Double(0.9951), new Double(0.84065678));
        data.put(new Double(0.9952), new Double(0.84069870));
        data.put(new Double(0.9953), new Double(0.84074060));
        data.put(new Double(0.9954), new Double(0.84078250));
        data.put(new Double(0.9955), new Double(0.84082439));
        data.put(new Double(0.9956), new Double(0.84086627));
        data.put(new Double(0.9957), new Double(0.84090814));
        data.put(new Double(0.9958), new Double(0.84095001));
        data.put(new Double(0.9959), new Double(0.84099186));
        data.put(new Double(0.9960), new Double(0.84103371));
        data.put(new Double(0.9961), new Double(0.84107555));
        data.put(new Double(0.9962), new Double(0.84111738));
        data.put(new Double(0.9963), new Double(0.84115921));
        data.put(new Double(0.9964), new Double(0.84120102));
        data.put(new Double(0.9965), new Double(0.84124283));
        data.put(new Double(0.9966), new Double(0.84128462));
        data.put(new Double(0.9967), new Double(0.84132641));
        data.put(new Double(0.9968), new Double(0.84136819));
        data.put(new Double(0.9969), new Double(0.84140997));
        data.put(new Double(0.9970), new Double(0.84145173));
        data.put(new Double(0.9971), new Double(0.84149349));
        data.put(new Double(0.9972), new Double(0.84153523));
        data.put(new Double(0.9973), new Double(0.84157697));
        data.put(new Double(0.9974), new Double(0.84161870));
        data.put(new Double(0.9975), new Double(0.84166043));
        data.put(new Double(0.9976), new Double(0.84170214));
        data.put(new Double(0.9977), new Double(0.84174385));
        data.put(new Double(0.9978), new Double(0.84178555));
        data.put(new Double(0.9979), new Double(0.84182724));
        data.put(new Double(0.9980), new Double(0.84186892));
        data.put(new Double(0.9981), new Double(0.84191059));
        data.put(new Double(0.9982), new Double(0.84195225));
        data.put(new Double(0.9983), new Double(0.84199391));
        data.put(new Double(0.9984), new Double(0.84203556));
        data.put(new Double(0.9985), new Double(0.84207720));
        data.put(new Double(0.9986), new Double(0.84211883));
        data.put(new Double(0.9987), new Double(0.84216045));
        data.put(new Double(0.9988), new Double(0.84220207));
        data.put(new Double(0.9989), new Double(0.84224367));
        data.put(new Double(0.9990), new Double(0.84228527));
        data.put(new Double(0.9991), new Double(0.84232686));
        data.put(new Double(0.9992), new Double(0.84236844));
        data.put(new Double(0.9993), new Double(0.84241001));
        data.put(new Double(0.9994), new Double(0.84245158));
        data.put(new Double(0.9995), new Double(0.84249314));
        data.put(new Double(0.9996), new Double(0.84253468));
        data.put(new Double(0.9997), new Double(0.84257622));
        data.put(new Double(0.9998), new Double(0.84261775));
        // 0.9999 is the last key written. A probe of 1.0, or anything above 0.99995 that rounds up
        // to 1.0, finds no entry and get returns null. The same is true below 0.8: a probe that
        // rounds to 0.7999 is absent. The final step is 0.84265928 - 0.84261775 = 0.00004153,
        // about 70 percent of the 0.00005950 step at the bottom of the grid. Over the whole range
        // the values span 0.84265928 - 0.74210096 = 0.10055832, which is an average slope of about
        // 0.503 per unit of key.
        data.put(new Double(0.9999), new Double(0.84265928));
    }
}
