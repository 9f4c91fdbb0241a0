/*
 * Stores per-port look-and-feel settings (background colors and em font sizes) through Param, and
 * fills them into a text template. Each setting has a key builder, a getter and a setter. The key
 * builder appends "->" and the port to a fixed name. The getter reads that key and passes a
 * built-in default, and the setter writes the key. REPLACE ties them together: it reads every
 * setting for one connection and port and substitutes each value into its placeholder tag. Setters
 * only change storage, so text already produced keeps its old values until REPLACE runs again.
 */
package tools;

import com.jaltemex.connect.Param;

import java.sql.Connection;

public class CSS {
	
	/**
	 * Built-in defaults passed to Param.readParam for each setting; TAB_SEL_COLOR and TABLE_COLOR
	 * share one value but feed different settings.
	 */
	private static final String BODY_COLOR = "#C0E080";
	private static final String HEADER_COLOR = "#B0E030";
	private static final String TABLE_COLOR = "#D0F090";
	private static final String TAB_SEL_COLOR = "#D0F090";
	private static final String TAB_DIS_COLOR = "#B0D070";
	private static final String CONTENT_COLOR = "#D0F8A0";
	
	/**
	 * Placeholder tags are matched literally by String.replace in REPLACE, so the braces and hash
	 * signs must appear exactly like this in the template.
	 */
	private static final String TAG_BODY_BG_COLOR = "{#BODYBGCOLOR#}";

	private static final String TAG_TABLE_BG_COLOR = "{#TABLEBGCOLOR#}";
	
	
	/**
	 * Keys are scoped per port, e.g. port 8080 gives "BODY_BG_COLOR->8080", so each port keeps its
	 * own setting.
	 */
	private static final String PARAM_BODY_BG_COLOR(int port) { return "BODY_BG_COLOR->" + port; }
	public static String getBodyBgColor(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_BODY_BG_COLOR(port), BODY_COLOR); 
	}
	public static void setBodyBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_BODY_BG_COLOR(port), color);
	}

	private static final String PARAM_TABLE_BG_COLOR(int port) { return "TABLE_BG_COLOR->" + port; }
	public static String getTableBgColor(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_TABLE_BG_COLOR(port), TABLE_COLOR); 
	}
	public static void setTableBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_TABLE_BG_COLOR(port), color);
	}

	
	/**
	 * This setting defaults to TAB_DIS_COLOR, while the matching ACT setting below defaults to
	 * TAB_SEL_COLOR.
	 */
	private static final String TAG_PRODUCTEUR_LI_BG_COLOR = "{#PRODUCTEURLIBGCOLOR#}";
	private static final String PARAM_PRODUCTEUR_LI_BG_COLOR(int port) { return "PRODUCTEUR_LI_BG_COLOR->" + port; }
	public static String getProducteurLiBgColor(Connection connection, int port) {
		return Param.readParam(connection, PARAM_PRODUCTEUR_LI_BG_COLOR(port), TAB_DIS_COLOR);
	}
	public static void setProducteurLiBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_PRODUCTEUR_LI_BG_COLOR(port), color);
	}

	
	private static final String TAG_PRODUCTEUR_ACT_BG_COLOR = "{#PRODUCTEURACTBGCOLOR#}";
	private static final String PARAM_PRODUCTEUR_ACT_BG_COLOR(int port) { return "PRODUCTEUR_ACT_BG_COLOR->" + port; }
	public static String getProducteurActBgColor(Connection connection, int port) {
		return Param.readParam(connection, PARAM_PRODUCTEUR_ACT_BG_COLOR(port), TAB_SEL_COLOR);
	}
	public static void setProducteurActBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_PRODUCTEUR_ACT_BG_COLOR(port), color);
	}
	
	private static final String TAG_CONTENT_BG_COLOR = "{#CONTENTBGCOLOR#}";
	private static final String PARAM_CONTENT_BG_COLOR(int port) { return "CONTENT_BG_COLOR->" + port; }
	public static String getContentBgColor(Connection connection, int port) {
		return Param.readParam(connection, PARAM_CONTENT_BG_COLOR(port), CONTENT_COLOR);
	}
	public static void setContentBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_CONTENT_BG_COLOR(port), color);
	}
	
	
	/**
	 * Font-size keys are lower-case with hyphens, unlike the color keys, so stored entries must
	 * use this exact spelling.
	 */
	private static final String PARAM_HEADER_FONT_SIZE(int port) { return "header-font-size->" + port; }
	/**
	 * Five em sizes without a unit; the getter's default is the middle entry, index 2, here "1.1".
	 * REPLACE adds the "em" suffix, so values written with setHeaderFontSize must be bare numbers
	 * such as "1.2".
	 */
	public static final String SPINS_HEADER_EM[] = { "0.9", "1.0", "1.1", "1.2", "1.3" };		
	public static String getHeaderFontSize(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_HEADER_FONT_SIZE(port), SPINS_HEADER_EM[2]);
	}
	public static void setHeaderFontSize(Connection connection, int port, String emSize) {
		Param.writeParam(connection, PARAM_HEADER_FONT_SIZE(port), emSize);
	}

	private static final String TAG_HEADER_FONT_SIZE = "{#headerfs#}";

	private static final String PARAM_COMBO_FONT_SIZE(int port) { return "combo-font-size->" + port; }
	/**
	 * The default is index 2, "1.8", which REPLACE emits as "1.8em".
	 */
	public static final String SPINS_COMBO_EM[] = { "1.6", "1.7", "1.8", "1.9", "2.0" };		
	public static String getComboFontSize(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_COMBO_FONT_SIZE(port), SPINS_COMBO_EM[2]);
	}
	public static void setComboFontSize(Connection connection, int port, String emSize) {
		Param.writeParam(connection, PARAM_COMBO_FONT_SIZE(port), emSize);
	}

	private static final String TAG_COMBO_FONT_SIZE = "{#combofs#}";

	
	private static final String PARAM_LINES_FONT_SIZE(int port) { return "lines-font-size->" + port; }
	/**
	 * The default is index 2, "1.0", which REPLACE emits as "1.0em".
	 */
	public static final String SPINS_LINES_EM[] = { "0.8", "0.9", "1.0", "1.1", "1.2" };		
	public static String getLinesFontSize(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_LINES_FONT_SIZE(port), SPINS_LINES_EM[2]);
	}
	public static void setLinesFontSize(Connection connection, int port, String emSize) {
		Param.writeParam(connection, PARAM_LINES_FONT_SIZE(port), emSize);
	}
	
	
	private static final String TAG_LINES_FONT_SIZE = "{#linesfs#}";
	
	private static final String TAG_H1_FONT_SIZE = "{#h1fs#}";

	private static final String PARAM_H1_FONT_SIZE(int port) { return "h1-font-size->" + port; }
	/**
	 * Title sizes step by 0.4; the default, index 2, yields "2.4em" in the template.
	 */
	public static final String SPINS_TITLE_EM[] = { "1.6", "2.0", "2.4", "2.8", "3.2" };		
	public static String getH1FontSize(Connection connection, int port) { 
		return Param.readParam(connection, PARAM_H1_FONT_SIZE(port), SPINS_TITLE_EM[2]);
	}
	public static void setH1FontSize(Connection connection, int port, String emSize) {
		Param.writeParam(connection, PARAM_H1_FONT_SIZE(port), emSize);
	}

	private static final String TAG_TH_BG_COLOR = "{#THBGCOLOR#}";
	private static final String PARAM_TH_BG_COLOR(int port) { return "TH_BG_COLOR->" + port; }
	public static String getThBgColor(Connection connection, int port) {
		return Param.readParam(connection, PARAM_TH_BG_COLOR(port), HEADER_COLOR);
	}
	public static void setThBgColor(Connection connection, int port, String color) {
		Param.writeParam(connection, PARAM_TH_BG_COLOR(port), color);
	}

	
	/**
	 * Performs one Param read per tag, ten in all, on every call, even for tags the template does
	 * not contain. String.replace swaps every occurrence of each tag, and text matching no tag
	 * passes through unchanged. Font sizes get "em" appended here, e.g. a stored "1.2" for h1
	 * becomes "1.2em", while colors are inserted as stored. A null template throws
	 * NullPointerException at the first replace.
	 */
	public static String REPLACE(String template, Connection connection, int port) {
		template = template.replace(TAG_BODY_BG_COLOR, getBodyBgColor(connection, port));
		template = template.replace(TAG_PRODUCTEUR_LI_BG_COLOR, getProducteurLiBgColor(connection, port));
		template = template.replace(TAG_PRODUCTEUR_ACT_BG_COLOR, getProducteurActBgColor(connection, port));
		template = template.replace(TAG_CONTENT_BG_COLOR, getContentBgColor(connection, port));
		template = template.replace(TAG_TABLE_BG_COLOR, getTableBgColor(connection, port));
		template = template.replace(TAG_TH_BG_COLOR, getThBgColor(connection, port));
		template = template.replace(TAG_H1_FONT_SIZE, (getH1FontSize(connection, port)) + "em");
		template = template.replace(TAG_HEADER_FONT_SIZE, (getHeaderFontSize(connection, port)) + "em");
		template = template.replace(TAG_LINES_FONT_SIZE, (getLinesFontSize(connection, port)) + "em");
		template = template.replace(TAG_COMBO_FONT_SIZE, (getComboFontSize(connection, port)) + "em");
		return template;
	}
}
