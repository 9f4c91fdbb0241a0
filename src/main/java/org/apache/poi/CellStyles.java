/*
 * Builds a fixed set of cell styles inside one HSSFWorkbook and exposes each through a public
 * field, so report code can assign them to cells without building styles itself. The constructor
 * creates every style at once, in a set order, and assigns every public style field before it
 * returns. About a third of the styles go through the static getCellStyle helper, which makes a
 * fresh style and a fresh font on each call. The rest are assembled inline from a small number of
 * fonts, several of which are shared by more than one style. The short constants name the font
 * heights, weights, alignments, border sizes, colour indices and built-in data format indices used
 * in those calls.
 */
package org.apache.poi;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * The style fields are public and non-final, so callers read them directly. A style object is
 * shared by every cell it is assigned to, so changing a property on one of these fields after
 * construction restyles all of those cells at once.
 */
public class CellStyles
{
    /**
     * Built-in format index given to cellDateStyle and to both styleDateElement styles; its value
     * is the same index as DATA_FORMAT_J_MMM_AA below. It is not final, so a value stored here
     * before an instance is built changes the format those three styles get. A later change leaves
     * styles already built untouched, since the constructor reads it only while it runs.
     */
    public static short FORMAT_DATE = 15;

    /**
     * Every style8_ field is built by getCellStyle with an 8-point font. The name gives weight,
     * alignment, the sides whose border colour is black and, if present, the number format. Sides
     * not named get white, and fields with no format suffix use DATA_FORMAT_TEXT. For example,
     * style8_Bold_Right_Border is bold, right aligned, thin black on all four sides, with format
     * 49 (@).
     */
    public HSSFCellStyle style8_Bold_Left_NoBorder;

    public HSSFCellStyle style8_Bold_Center_NoBorder;

    public HSSFCellStyle style8_Bold_Right_NoBorder;

    public HSSFCellStyle style8_Bold_Left_Border;

    public HSSFCellStyle style8_Bold_Center_Border;

    public HSSFCellStyle style8_Bold_Right_Border;
    
    /**
     * These one-sided variants are thin on all four sides; only the named sides are black and the
     * rest white. So style8_Bold_Left_BorderTopLeft has black top and left lines and white right
     * and bottom lines.
     */
    public HSSFCellStyle style8_Bold_Left_BorderLeft;
    public HSSFCellStyle style8_Bold_Left_BorderBottom;
    public HSSFCellStyle style8_Bold_Left_BorderBottomLeft;
    public HSSFCellStyle style8_Bold_Left_BorderTop;
    public HSSFCellStyle style8_Bold_Left_BorderTopLeft;
    public HSSFCellStyle style8_Bold_Left_BorderTopBottom;
    public HSSFCellStyle style8_Bold_Left_BorderTopBottomLeft;
    public HSSFCellStyle style8_Bold_Left_BorderTopRightBottom;

    /**
     * The NoBorder text variants pass BORDER_SIZE_NONE with white colours, so no border line is
     * set at all.
     */
    public HSSFCellStyle style8_Normal_Left_NoBorder;

    public HSSFCellStyle style8_Normal_Right_NoBorder;
    
    public HSSFCellStyle style8_Normal_Right_NoBorder_Num0Decimal;
    
    public HSSFCellStyle style8_Normal_Right_NoBorder_Num2Decimal;

    public HSSFCellStyle style8_Normal_Left_Border_Text;

    public HSSFCellStyle style8_Normal_Right_Border_Text;
    
    public HSSFCellStyle style8_Normal_Right_Border_Num0Decimal;
    
    public HSSFCellStyle style8_Normal_Right_Border_Num2Decimal;
    
    /**
     * Normal-weight counterparts of the one-sided bold variants, built the same way: four thin
     * sides, black only where the name says.
     */
    public HSSFCellStyle style8_Normal_Left_BorderTop;
    public HSSFCellStyle style8_Normal_Left_BorderBottom;
    
    public HSSFCellStyle style8_Normal_Right_BorderTop;
    public HSSFCellStyle style8_Normal_Right_BorderBottom;
    public HSSFCellStyle style8_Normal_Right_BorderRight;
    public HSSFCellStyle style8_Normal_Right_BorderTopRight;
    public HSSFCellStyle style8_Normal_Right_BorderRightBottom;
    
    public HSSFCellStyle style8_Normal_Left_BorderTopBottom;
    public HSSFCellStyle style8_Normal_Right_BorderTopBottom;
    public HSSFCellStyle style8_Normal_Right_BorderTopRightBottom;
    

    /**
     * The styleJustify fields are built inline. They are right aligned with raw format index 2
     * (0.00), and any compass word after Justify names a side given a thin border.
     */
    public HSSFCellStyle styleJustify;

    public HSSFCellStyle styleJustifyNorthEast;

    public HSSFCellStyle	styleJustifySouthEast;

    /**
     * The compass-named styles are built inline with thin borders and no explicit border colour or
     * font. North maps to setBorderTop, South to setBorderBottom, East to setBorderRight and West
     * to setBorderLeft, as styleNorth, styleSouth, styleEast and styleWest show.
     */
    public HSSFCellStyle styleNorth;

    public HSSFCellStyle styleWest;

    public HSSFCellStyle styleEast;

    public HSSFCellStyle styleEastWest;

    /**
     * Each Bold compass variant also carries a bold 11-point font (FONT_HEIGHT_11), taken from the
     * titleBold local in the constructor.
     */
    public HSSFCellStyle styleEastWestBold;

    public HSSFCellStyle styleSouth;

    public HSSFCellStyle	styleNorthWest;

    public HSSFCellStyle styleNorthEast;

    public HSSFCellStyle styleSouthWest;

    public HSSFCellStyle styleSouthEast;

    public HSSFCellStyle styleNorthSouth;

    public HSSFCellStyle styleNorthSouthWest;

    public HSSFCellStyle styleNorthSouthWestBold;

    public HSSFCellStyle styleNorthSouthEastBold;

    public HSSFCellStyle	styleNorthSouthEast;

    public HSSFCellStyle	styleNorthSouthEastWest;

    public HSSFCellStyle	styleNorthSouthEastWestBold;

    public HSSFCellStyle styleNorthEastWest;

    public HSSFCellStyle styleNorthEastWestBold;

    public HSSFCellStyle	styleSouthEastWest;

    public HSSFCellStyle	styleSouthEastWestBold;

    public HSSFCellStyle	styleJustifyEast;

    public HSSFCellStyle styleJustifySouth;

    /**
     * Left aligned with format FORMAT_DATE; no font or border is set.
     */
    public HSSFCellStyle cellDateStyle;

    /**
     * Right aligned with raw format index 2, the same index as DATA_FORMAT_DECIMAL_2.
     */
    public HSSFCellStyle cellFloatStyle;

    /**
     * Right aligned with raw format index 3, the same index this class names
     * DATA_FORMAT_MILLIER_SEP_DECIMAL_0.
     */
    public HSSFCellStyle cellKgStyle;

    /**
     * Right aligned with DATA_FORMAT_DECIMAL_0; no font or border is set.
     */
    public HSSFCellStyle cellIntegerStyle;

    /**
     * Only a bold font is set. Its height is left at whatever a new font from createFont has, and
     * boldDecimalStyle shares the same font object.
     */
    public HSSFCellStyle boldStyle;
    
    public HSSFCellStyle boldDecimalStyle;

    /**
     * The Size11 and Size8 title styles set only white border colours, not border sizes; their
     * fonts are bold at the size in the name.
     */
    public HSSFCellStyle styleTitleCenterSize11;
    
    public HSSFCellStyle styleTitleCenterSize8;
    
    public HSSFCellStyle	styleTitleLeftSize8;
    
    public HSSFCellStyle	styleTitleRightSize8;
    
    /**
     * The Borded title styles set thin borders on all four sides without setting a colour, and
     * share the bold 8-point title font.
     */
    public HSSFCellStyle styleTitleCenterBordedSize8;
    
    public HSSFCellStyle styleTitleLeftBordedSize8;
    
    public HSSFCellStyle styleTitleRightBordedSize8;

    /**
     * Date cells with a solid fill, no borders and format FORMAT_DATE. GrisClair fills with
     * palette index 0x16, Blanc with white.
     */
    public HSSFCellStyle styleDateElementGrisClair;    
    
    public HSSFCellStyle styleDateElementBlanc;

    /**
     * Text-cell styles with a solid fill and no borders, filled with either palette index 0x16 or
     * white. The 8 suffix means an 8-point font is attached.
     */
    public HSSFCellStyle styleElementGrisClairGauche;

    public HSSFCellStyle styleElementBlancGauche;
    
    public HSSFCellStyle styleElementBlancGauche8;

    public HSSFCellStyle styleElementGrisClairDroite;

    public HSSFCellStyle styleElementBlancDroite;
    
    public HSSFCellStyle styleElementBlancDroite8;
    
    /**
     * Numeric-cell styles with a solid fill and right alignment, but no data format set.
     */
    public HSSFCellStyle styleElementNumeriqueGrisClair;
    
    public HSSFCellStyle styleElementNumeriqueBlanc;
    
    /**
     * White solid fill, no borders and an italic font shared by both styles; only the alignment
     * differs between the two.
     */
    public HSSFCellStyle styleElementItalicGrisGauche8;
    
    public HSSFCellStyle styleElementItalicGrisDroite8;

    /**
     * The workbook every style of this instance was created in; the styles are meant for cells of
     * this workbook only.
     */
    private HSSFWorkbook workBook;
    
    /**
     * Font heights are in twentieths of a point, the unit HSSFFont.setFontHeight takes: 8 * 20 =
     * 160 gives 8 pt, and 11 * 20 = 220 gives 11 pt.
     */
    public static final short FONT_HEIGHT_8 = 8 * 20;
    public static final short FONT_HEIGHT_11 = 11 * 20;
    /**
     * Aliases for library constants, so the long getCellStyle argument lists read by meaning
     * rather than by raw value.
     */
    public static final short FONT_WEIGHT_NORMAL = HSSFFont.BOLDWEIGHT_NORMAL;
    public static final short FONT_WEIGHT_BOLD = HSSFFont.BOLDWEIGHT_BOLD;
    public static final short ALIGNEMENT_LEFT = HSSFCellStyle.ALIGN_LEFT;
    public static final short ALIGNEMENT_CENTER = HSSFCellStyle.ALIGN_CENTER;
    public static final short ALIGNEMENT_RIGHT = HSSFCellStyle.ALIGN_RIGHT;
    public static final short BORDER_SIZE_THIN = HSSFCellStyle.BORDER_THIN;
    public static final short BORDER_SIZE_MEDIUM = HSSFCellStyle.BORDER_MEDIUM;
    public static final short BORDER_SIZE_DOUBLE = HSSFCellStyle.BORDER_DOUBLE;
    public static final short BORDER_SIZE_NONE = HSSFCellStyle.BORDER_NONE;
    /**
     * Palette indices, not RGB values. They go to the border colour setters and, for the italic
     * styles, also to the fill colour setters.
     */
    public static final short BORDER_COLOR_WHITE = HSSFColor.WHITE.index;
    public static final short BORDER_COLOR_BLACK = HSSFColor.BLACK.index;
    /**
     * Raw built-in data format indices passed straight to setDataFormat, with 0 being the General
     * format. No format string is registered with the workbook for them.
     */
    public static final short DATA_FORMAT_GENERAL = 0;
    /** i.e. 0 */
    public static final short DATA_FORMAT_DECIMAL_0 = 1;
    /** i.e. 0.00 */
    public static final short DATA_FORMAT_DECIMAL_2 = 2;
    /** i.e. #,##0 */
    public static final short DATA_FORMAT_MILLIER_SEP_DECIMAL_0 = 3;
    /** i.e. #,##0.00 */
    public static final short DATA_FORMAT_MILLIER_SEP_DECIMAL_2 = 4;
    /** i.e. 0% */
    public static final short DATA_FORMAT_POURCENT_DECIMAL_0 = 9;
    /** i.e. 0.00% */
    public static final short DATA_FORMAT_POURCENT_DECIMAL_2 = 10;
    /** i.e. 0.00E+00 */
    public static final short DATA_FORMAT_EXPOSANT = 11;
    /** i.e. m/j/aa */
    public static final short DATA_FORMAT_M_J_AA = 14;
    /** i.e. j-mmm-aa */
    public static final short DATA_FORMAT_J_MMM_AA = 15;
    /** i.e. j-mmm */
    public static final short DATA_FORMAT_J_MMM = 16;
    /** i.e. mmm-aa */
    public static final short DATA_FORMAT_MMM_AA = 17;
    /** i.e. h:mm AM/PM */
    public static final short DATA_FORMAT_h_mm__AM_PM = 18;
    /** i.e. h:mm:ss AM/PM */
    public static final short DATA_FORMAT_h_mm_ss__AM_PM = 19;
    /** i.e. h:mm */
    public static final short DATA_FORMAT_h_mm = 20;
    /** i.e. h:mm:ss */
    public static final short DATA_FORMAT_h_mm_ss = 21;
    /** i.e. m/j/aa h:mm */
    public static final short DATA_FORMAT_M_J_AA__h_mm = 22;
    /** i.e. mm:ss */
    public static final short DATA_FORMAT_mm_ss = 45;
    /** i.e. @ */
    public static final short DATA_FORMAT_TEXT = 49;

    /**
     * Makes a new style and a new font in book on every call, even for arguments already used, so
     * identical calls add duplicate records. The four border colours are set one by one, in the
     * order top, right, bottom, left, but borderSize goes to all four sides, so a one-sided look
     * comes from the colours alone. Example: colours (black, white, white, white) with
     * BORDER_SIZE_THIN give a thin line on every side, with only the top one drawn black.
     * Arguments are not checked; each goes straight to its HSSF setter.
     */
    public static HSSFCellStyle getCellStyle (HSSFWorkbook book,
    											short fontHeight, 
            									short fontWeight, 
            									short alignement, 
        										short topBorderColor, 
        										short rightBorderColor, 
        										short bottomBorderColor, 
        										short leftBorderColor, 
        										short borderSize,
        										short dataFormat) {
        // The new style and font become workbook-wide records of book as soon as they are created,
        // whether or not the returned style is ever used.
        HSSFCellStyle cellStyle= book.createCellStyle();
        HSSFFont       font = book.createFont();
        // Weight and height are the only font properties set; colour, italic and the font name
        // keep the defaults of a new font.
        font.setBoldweight (fontWeight); 
        font.setFontHeight (fontHeight); 
        cellStyle.setFont (font);
        // dataFormat is a built-in index such as DATA_FORMAT_TEXT (49), not a format string.
        cellStyle.setDataFormat (dataFormat);
        cellStyle.setAlignment (alignement);
        cellStyle.setTopBorderColor (topBorderColor);
        cellStyle.setRightBorderColor (rightBorderColor);
        cellStyle.setBottomBorderColor (bottomBorderColor);
        cellStyle.setLeftBorderColor (leftBorderColor);
        // One size for all four sides; the border colours above decide which of those sides show
        // black.
        cellStyle.setBorderTop (borderSize);
        cellStyle.setBorderRight (borderSize);
        cellStyle.setBorderBottom (borderSize);
        cellStyle.setBorderLeft (borderSize);
        return cellStyle;
    }
    
    /**
     * Builds the whole set in book and keeps the reference. Each construction adds all of these
     * styles and fonts to the workbook again, so reusing one instance per workbook keeps the style
     * count down. A null book fails with NullPointerException at the first getCellStyle call.
     */
    public CellStyles (HSSFWorkbook book) {
        // Set first because the getCellStyle calls below pass workBook rather than book; both name
        // the same object.
        workBook = book;
        
        // Bold 8-point text with no border lines; the white colours have nothing to draw on
        // because the size is BORDER_SIZE_NONE.
        style8_Bold_Left_NoBorder = getCellStyle (workBook, 
        											FONT_HEIGHT_8, 
        											FONT_WEIGHT_BOLD, 
        											ALIGNEMENT_LEFT,
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE,
        											BORDER_SIZE_NONE,
        											DATA_FORMAT_TEXT);
        style8_Bold_Center_NoBorder = getCellStyle (workBook, 
        											FONT_HEIGHT_8, 
        											FONT_WEIGHT_BOLD, 
        											ALIGNEMENT_CENTER,
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE,
        											BORDER_SIZE_NONE,
        											DATA_FORMAT_TEXT);
        style8_Bold_Right_NoBorder = getCellStyle (workBook, 
													FONT_HEIGHT_8, 
													FONT_WEIGHT_BOLD, 
													ALIGNEMENT_RIGHT,
													BORDER_COLOR_WHITE, 
													BORDER_COLOR_WHITE, 
													BORDER_COLOR_WHITE, 
													BORDER_COLOR_WHITE,
													BORDER_SIZE_NONE,
													DATA_FORMAT_TEXT);
        // Border variants: thin on every side and black on every side, so all four lines show.
        style8_Bold_Left_Border = getCellStyle (workBook, 
        											FONT_HEIGHT_8, 
        											FONT_WEIGHT_BOLD, 
        											ALIGNEMENT_LEFT,
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK,
        											BORDER_SIZE_THIN,
        											DATA_FORMAT_TEXT);
        style8_Bold_Center_Border = getCellStyle (workBook, 
        											FONT_HEIGHT_8, 
        											FONT_WEIGHT_BOLD, 
        											ALIGNEMENT_CENTER,
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK, 
        											BORDER_COLOR_BLACK,
        											BORDER_SIZE_THIN,
        											DATA_FORMAT_TEXT);
        style8_Bold_Right_Border = getCellStyle (workBook, 
													FONT_HEIGHT_8, 
													FONT_WEIGHT_BOLD, 
													ALIGNEMENT_RIGHT,
													BORDER_COLOR_BLACK, 
													BORDER_COLOR_BLACK, 
													BORDER_COLOR_BLACK, 
													BORDER_COLOR_BLACK,
													BORDER_SIZE_THIN,
													DATA_FORMAT_TEXT);
        // Normal weight from here, with the same thin black box and text format.
        style8_Normal_Left_Border_Text = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_NORMAL, 
														ALIGNEMENT_LEFT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Normal_Right_Border_Text = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_NORMAL, 
														ALIGNEMENT_RIGHT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_BLACK,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        // Same box, but with raw format index 1 (0) instead of text, so numbers show as whole
        // values.
        style8_Normal_Right_Border_Num0Decimal = getCellStyle (workBook, 
																FONT_HEIGHT_8, 
																FONT_WEIGHT_NORMAL, 
																ALIGNEMENT_RIGHT,
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK,
																BORDER_SIZE_THIN,
																DATA_FORMAT_DECIMAL_0);
        style8_Normal_Right_Border_Num2Decimal = getCellStyle (workBook, 
        														FONT_HEIGHT_8, 
        														FONT_WEIGHT_NORMAL, 
        														ALIGNEMENT_RIGHT,
        														BORDER_COLOR_BLACK, 
        														BORDER_COLOR_BLACK, 
        														BORDER_COLOR_BLACK, 
        														BORDER_COLOR_BLACK,
														BORDER_SIZE_THIN,
        														DATA_FORMAT_DECIMAL_2);
        // The last colour argument is the left side, so here only the left side is black.
        style8_Bold_Left_BorderLeft = getCellStyle (workBook, 
        											FONT_HEIGHT_8, 
        											FONT_WEIGHT_BOLD, 
        											ALIGNEMENT_LEFT,
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_WHITE, 
        											BORDER_COLOR_BLACK,
        											BORDER_SIZE_THIN,
        											DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderBottom = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_BOLD, 
														ALIGNEMENT_LEFT,
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderBottomLeft = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_BOLD, 
															ALIGNEMENT_LEFT,
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_BLACK,
															BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderTop = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_BOLD, 
														ALIGNEMENT_LEFT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderTopLeft = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_BOLD, 
															ALIGNEMENT_LEFT,
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK,
														BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderTopBottom = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_BOLD, 
														ALIGNEMENT_LEFT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Bold_Left_BorderTopBottomLeft = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_BOLD, 
															ALIGNEMENT_LEFT,
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_BLACK,
														BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        // Top, right and bottom are black and only the left side is white, which is the reverse of
        // style8_Bold_Left_BorderLeft.
        style8_Bold_Left_BorderTopRightBottom = getCellStyle (workBook, 
																FONT_HEIGHT_8, 
																FONT_WEIGHT_BOLD, 
																ALIGNEMENT_LEFT,
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_WHITE,
																BORDER_SIZE_THIN,
																DATA_FORMAT_TEXT);
        style8_Normal_Left_NoBorder = getCellStyle (workBook, 
        										FONT_HEIGHT_8, 
        										FONT_WEIGHT_NORMAL, 
        										ALIGNEMENT_LEFT,
        										BORDER_COLOR_WHITE, 
        										BORDER_COLOR_WHITE, 
        										BORDER_COLOR_WHITE, 
        										BORDER_COLOR_WHITE,
        										BORDER_SIZE_NONE,
        										DATA_FORMAT_TEXT);
        style8_Normal_Right_NoBorder = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_NORMAL, 
														ALIGNEMENT_RIGHT,
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_NONE,
														DATA_FORMAT_TEXT);
        // Unlike the NoBorder text styles, this and the next style use BORDER_SIZE_THIN with all
        // four colours white. The number format is DATA_FORMAT_DECIMAL_0 here and
        // DATA_FORMAT_DECIMAL_2 in the next style.
        style8_Normal_Right_NoBorder_Num0Decimal = getCellStyle (workBook, 
																	FONT_HEIGHT_8, 
																	FONT_WEIGHT_NORMAL, 
																	ALIGNEMENT_RIGHT,
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE,
																	BORDER_SIZE_THIN,
																	DATA_FORMAT_DECIMAL_0);
        style8_Normal_Right_NoBorder_Num2Decimal = getCellStyle (workBook, 
																	FONT_HEIGHT_8, 
																	FONT_WEIGHT_NORMAL, 
																	ALIGNEMENT_RIGHT,
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_WHITE,
																	BORDER_SIZE_THIN,
																	DATA_FORMAT_DECIMAL_2);
        style8_Normal_Left_BorderTop = getCellStyle (workBook, 
        												FONT_HEIGHT_8, 
        												FONT_WEIGHT_NORMAL, 
        												ALIGNEMENT_LEFT,
        												BORDER_COLOR_BLACK, 
        												BORDER_COLOR_WHITE, 
        												BORDER_COLOR_WHITE, 
        												BORDER_COLOR_WHITE,
        												BORDER_SIZE_THIN,
        												DATA_FORMAT_TEXT);
        style8_Normal_Left_BorderBottom = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_NORMAL, 
															ALIGNEMENT_LEFT,
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        style8_Normal_Right_BorderTop = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_NORMAL, 
														ALIGNEMENT_RIGHT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Normal_Right_BorderBottom = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_NORMAL, 
															ALIGNEMENT_RIGHT,
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        // The colour order is top, right, bottom, left, so the second colour argument being black
        // puts the only black line on the right.
        style8_Normal_Right_BorderRight = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_NORMAL, 
															ALIGNEMENT_RIGHT,
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_WHITE,
															BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        style8_Normal_Right_BorderTopRight = getCellStyle (workBook, 
																FONT_HEIGHT_8, 
																FONT_WEIGHT_NORMAL, 
																ALIGNEMENT_RIGHT,
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_WHITE, 
																BORDER_COLOR_WHITE,
																BORDER_SIZE_THIN,
																DATA_FORMAT_TEXT);
        // Right and bottom black, top and left white.
        style8_Normal_Right_BorderRightBottom = getCellStyle (workBook, 
																	FONT_HEIGHT_8, 
																	FONT_WEIGHT_NORMAL, 
																	ALIGNEMENT_RIGHT,
																	BORDER_COLOR_WHITE, 
																	BORDER_COLOR_BLACK, 
																	BORDER_COLOR_BLACK, 
																	BORDER_COLOR_WHITE,
																	BORDER_SIZE_THIN,
																	DATA_FORMAT_TEXT);
        style8_Normal_Left_BorderTopBottom = getCellStyle (workBook, 
														FONT_HEIGHT_8, 
														FONT_WEIGHT_NORMAL, 
														ALIGNEMENT_LEFT,
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE, 
														BORDER_COLOR_BLACK, 
														BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
														DATA_FORMAT_TEXT);
        style8_Normal_Right_BorderTopBottom = getCellStyle (workBook, 
															FONT_HEIGHT_8, 
															FONT_WEIGHT_NORMAL, 
															ALIGNEMENT_RIGHT,
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE, 
															BORDER_COLOR_BLACK, 
															BORDER_COLOR_WHITE,
														BORDER_SIZE_THIN,
															DATA_FORMAT_TEXT);
        // Only the left colour is white, giving a box open on its left side.
        style8_Normal_Right_BorderTopRightBottom = getCellStyle (workBook, 
																FONT_HEIGHT_8, 
																FONT_WEIGHT_NORMAL, 
																ALIGNEMENT_RIGHT,
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_BLACK, 
																BORDER_COLOR_WHITE,
																BORDER_SIZE_THIN,
																DATA_FORMAT_TEXT);
        
        // From here styles are built inline rather than through getCellStyle, so each property not
        // set below keeps the value a new style starts with.
        boldStyle = book.createCellStyle();
        // boldFont is also given to boldDecimalStyle; a change to this font object shows in both
        // styles.
        final HSSFFont boldFont = book.createFont();
        boldFont.setBoldweight (FONT_WEIGHT_BOLD); 
        boldStyle.setFont (boldFont);
        
        // Created with workBook rather than book; both refer to the same workbook, so the mix has
        // no effect on where the styles go.
        cellIntegerStyle = workBook.createCellStyle();
        cellIntegerStyle.setDataFormat (DATA_FORMAT_DECIMAL_0);
        cellIntegerStyle.setAlignment (ALIGNEMENT_RIGHT);
        
        cellFloatStyle = workBook.createCellStyle();
        cellFloatStyle.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        cellFloatStyle.setAlignment (ALIGNEMENT_RIGHT);
        
        cellKgStyle = workBook.createCellStyle();
        cellKgStyle.setDataFormat (DATA_FORMAT_MILLIER_SEP_DECIMAL_0);
        cellKgStyle.setAlignment (ALIGNEMENT_RIGHT);
        
        cellDateStyle = workBook.createCellStyle();
        cellDateStyle.setDataFormat (FORMAT_DATE);
        cellDateStyle.setAlignment (ALIGNEMENT_LEFT);
        
        // Right aligned with format 0.00 and no border; the Justify variants that follow add thin
        // borders on the sides named.
        styleJustify = workBook.createCellStyle();
        styleJustify.setAlignment (HSSFCellStyle.ALIGN_RIGHT);
        styleJustify.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        
        styleJustifyNorthEast = workBook.createCellStyle();
        styleJustifyNorthEast.setAlignment (HSSFCellStyle.ALIGN_RIGHT);
        styleJustifyNorthEast.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        styleJustifyNorthEast.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleJustifyNorthEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleJustifySouth = workBook.createCellStyle();
        styleJustifySouth.setAlignment (HSSFCellStyle.ALIGN_RIGHT);
        styleJustifySouth.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        styleJustifySouth.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        
        styleNorthEast = workBook.createCellStyle();
        styleNorthEast.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleEastWest = workBook.createCellStyle();
        styleEastWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        styleEastWest.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        // titleBold is reassigned several times below. A style keeps the font it was given through
        // setFont, so reassigning the local later does not change this style's font.
        styleEastWestBold = workBook.createCellStyle();
        HSSFFont titleBold = book.createFont();
        titleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        titleBold.setFontHeight (FONT_HEIGHT_11); 
        styleEastWestBold.setFont (titleBold);
        styleEastWestBold.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleEastWestBold.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleEast = workBook.createCellStyle();
        styleEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthEast = workBook.createCellStyle();
        styleNorthSouthEast.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEast.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthEastWest = workBook.createCellStyle();
        styleNorthSouthEastWest.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWest.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWest.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthEastWestBold = workBook.createCellStyle();
        // This second titleBold font is also passed to styleNorthEastWestBold and
        // styleSouthEastWestBold, since the local is not reassigned again until
        // styleNorthSouthWestBold.
        titleBold = book.createFont();
        titleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        titleBold.setFontHeight (FONT_HEIGHT_11); 
        styleNorthSouthEastWestBold.setFont (titleBold);
        
        styleNorthSouthEastWestBold.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWestBold.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWestBold.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastWestBold.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleNorthEastWest = workBook.createCellStyle();
        styleNorthEastWest.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthEastWest.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleNorthEastWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        // the font created here is left unused; the style shares the previous bold font
        styleNorthEastWestBold = workBook.createCellStyle();
        HSSFFont unusedTitleBold = book.createFont();
        unusedTitleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        unusedTitleBold.setFontHeight (FONT_HEIGHT_11); 
        styleNorthEastWestBold.setFont (titleBold);
        styleNorthEastWestBold.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthEastWestBold.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleNorthEastWestBold.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleSouthEastWest = workBook.createCellStyle();
        styleSouthEastWest.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleSouthEastWest.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleSouthEastWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleSouthEastWestBold = workBook.createCellStyle();
        unusedTitleBold = book.createFont();
        unusedTitleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        unusedTitleBold.setFontHeight (FONT_HEIGHT_11); 
        styleSouthEastWestBold.setFont (titleBold);
        styleSouthEastWestBold.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleSouthEastWestBold.setBorderRight (HSSFCellStyle.BORDER_THIN);
        styleSouthEastWestBold.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthWest = workBook.createCellStyle();
        styleNorthSouthWest.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthWest.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthWestBold = workBook.createCellStyle();
        // A new font again, so styleNorthSouthWestBold and styleNorthSouthEastBold each get their
        // own bold 11-point font.
        titleBold = book.createFont();
        titleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        titleBold.setFontHeight (FONT_HEIGHT_11); 
        styleNorthSouthWestBold.setFont (titleBold);
        styleNorthSouthWestBold.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthWestBold.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthWestBold.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouthEastBold = workBook.createCellStyle();
        titleBold = book.createFont();
        titleBold.setBoldweight (FONT_WEIGHT_BOLD); 
        titleBold.setFontHeight (FONT_HEIGHT_11); 
        styleNorthSouthEastBold.setFont (titleBold);
        styleNorthSouthEastBold.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastBold.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleNorthSouthEastBold.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleNorthSouth = workBook.createCellStyle();
        styleNorthSouth.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthSouth.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        
        styleSouth = workBook.createCellStyle();
        styleSouth.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        
        styleNorth = workBook.createCellStyle();
        styleNorth.setBorderTop (HSSFCellStyle.BORDER_THIN);
        
        // Right aligned, 0.00, with thin bottom and right borders.
        styleJustifySouthEast = workBook.createCellStyle();
        styleJustifySouthEast.setAlignment (HSSFCellStyle.ALIGN_RIGHT);
        styleJustifySouthEast.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        styleJustifySouthEast.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleJustifySouthEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleNorthWest = workBook.createCellStyle();
        styleNorthWest.setBorderTop (HSSFCellStyle.BORDER_THIN);
        styleNorthWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleSouthWest = workBook.createCellStyle();
        styleSouthWest.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleSouthWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleSouthEast = workBook.createCellStyle();
        styleSouthEast.setBorderBottom (HSSFCellStyle.BORDER_THIN);
        styleSouthEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        styleWest = workBook.createCellStyle();
        styleWest.setBorderLeft (HSSFCellStyle.BORDER_THIN);
        
        styleJustifyEast = workBook.createCellStyle();
        styleJustifyEast.setAlignment (HSSFCellStyle.ALIGN_RIGHT);
        styleJustifyEast.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        styleJustifyEast.setBorderRight (HSSFCellStyle.BORDER_THIN);
        
        boldDecimalStyle = book.createCellStyle();
        boldDecimalStyle.setFont (boldFont);
        boldDecimalStyle.setDataFormat (DATA_FORMAT_DECIMAL_2); // 0.00
        
        styleTitleCenterSize11 = book.createCellStyle();
        // title11 is used only by styleTitleCenterSize11.
        final HSSFFont title11 = book.createFont();
        title11.setBoldweight (FONT_WEIGHT_BOLD); 
        title11.setFontHeight (FONT_HEIGHT_11); 
        styleTitleCenterSize11.setFont (title11);
        styleTitleCenterSize11.setAlignment (ALIGNEMENT_CENTER);
        // Only border colours are set, all four white; no border size is set on this style.
        styleTitleCenterSize11.setTopBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize11.setRightBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize11.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize11.setLeftBorderColor (BORDER_COLOR_WHITE);
        
        styleTitleCenterSize8 = book.createCellStyle();
        // title8 is attached to six styles: styleTitleCenterSize8, the three Borded title styles,
        // styleTitleLeftSize8 and styleTitleRightSize8. Any change to this font object shows in
        // all six.
        final HSSFFont title8 = book.createFont();
        title8.setBoldweight (FONT_WEIGHT_BOLD); 
        title8.setFontHeight (FONT_HEIGHT_8); 
        styleTitleCenterSize8.setFont (title8);
        styleTitleCenterSize8.setAlignment (ALIGNEMENT_CENTER);
        styleTitleCenterSize8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleTitleCenterSize8.setLeftBorderColor (BORDER_COLOR_WHITE);
        
        // Reuses title8 for bold 8-point text, and adds thin borders on all four sides with no
        // colour set.
        styleTitleCenterBordedSize8 = book.createCellStyle();
        styleTitleCenterBordedSize8.setFont (title8);
        styleTitleCenterBordedSize8.setAlignment (ALIGNEMENT_CENTER);
        styleTitleCenterBordedSize8.setBorderTop (BORDER_SIZE_THIN);
        styleTitleCenterBordedSize8.setBorderRight (BORDER_SIZE_THIN);
        styleTitleCenterBordedSize8.setBorderBottom (BORDER_SIZE_THIN);
        styleTitleCenterBordedSize8.setBorderLeft (BORDER_SIZE_THIN);
        
        styleTitleLeftBordedSize8 = book.createCellStyle();
        styleTitleLeftBordedSize8.setFont (title8);
        styleTitleLeftBordedSize8.setAlignment (ALIGNEMENT_LEFT);
        styleTitleLeftBordedSize8.setBorderTop (BORDER_SIZE_THIN);
        styleTitleLeftBordedSize8.setBorderRight (BORDER_SIZE_THIN);
        styleTitleLeftBordedSize8.setBorderBottom (BORDER_SIZE_THIN);
        styleTitleLeftBordedSize8.setBorderLeft (BORDER_SIZE_THIN);
        
        styleTitleRightBordedSize8 = book.createCellStyle();
        styleTitleRightBordedSize8.setFont (title8);
        styleTitleRightBordedSize8.setAlignment (ALIGNEMENT_RIGHT);
        styleTitleRightBordedSize8.setBorderTop (BORDER_SIZE_THIN);
        styleTitleRightBordedSize8.setBorderRight (BORDER_SIZE_THIN);
        styleTitleRightBordedSize8.setBorderBottom (BORDER_SIZE_THIN);
        styleTitleRightBordedSize8.setBorderLeft (BORDER_SIZE_THIN);
        
        // Also takes title8, so it has the same font object as the centred and Borded title
        // styles; only the alignment differs.
        styleTitleLeftSize8 = book.createCellStyle();
        title8.setBoldweight (FONT_WEIGHT_BOLD); 
        title8.setFontHeight (FONT_HEIGHT_8); 
        styleTitleLeftSize8.setFont (title8);
        styleTitleLeftSize8.setAlignment (ALIGNEMENT_LEFT);
        styleTitleLeftSize8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleTitleLeftSize8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleTitleLeftSize8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleTitleLeftSize8.setLeftBorderColor (BORDER_COLOR_WHITE);
        
        styleTitleRightSize8 = book.createCellStyle();
        title8.setBoldweight (FONT_WEIGHT_BOLD); 
        title8.setFontHeight (FONT_HEIGHT_8); 
        styleTitleRightSize8.setFont (title8);
        styleTitleRightSize8.setAlignment (ALIGNEMENT_RIGHT);
        styleTitleRightSize8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleTitleRightSize8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleTitleRightSize8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleTitleRightSize8.setLeftBorderColor (BORDER_COLOR_WHITE);
        
        // Date
        styleDateElementGrisClair = book.createCellStyle();
        // 0x16 is passed as a palette index for both fill colours. With SOLID_FOREGROUND only the
        // foreground colour is painted.
        styleDateElementGrisClair.setFillBackgroundColor ((short)0x16);
        styleDateElementGrisClair.setFillForegroundColor ((short)0x16);
        // SOLID_FOREGROUND makes the foreground colour the cell fill; without a fill pattern the
        // colours set above would not show.
        styleDateElementGrisClair.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleDateElementGrisClair.setAlignment (ALIGNEMENT_LEFT);
        styleDateElementGrisClair.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleDateElementGrisClair.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleDateElementGrisClair.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleDateElementGrisClair.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        // FORMAT_DATE is read here at construction time, so later changes to that static do not
        // reach this style.
        styleDateElementGrisClair.setDataFormat (FORMAT_DATE);
        // Same shape as the GrisClair date style, with white in place of index 0x16 for both fill
        // colours.
        styleDateElementBlanc = book.createCellStyle();
        styleDateElementBlanc.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleDateElementBlanc.setFillForegroundColor (HSSFColor.WHITE.index);
        styleDateElementBlanc.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleDateElementBlanc.setAlignment (ALIGNEMENT_LEFT);
        styleDateElementBlanc.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleDateElementBlanc.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleDateElementBlanc.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleDateElementBlanc.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        styleDateElementBlanc.setDataFormat (FORMAT_DATE);

        // TEXTE
        styleElementGrisClairGauche = book.createCellStyle();
        styleElementGrisClairGauche.setFillBackgroundColor ((short)0x16);
        styleElementGrisClairGauche.setFillForegroundColor ((short)0x16);
        styleElementGrisClairGauche.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementGrisClairGauche.setAlignment (ALIGNEMENT_LEFT);
        styleElementGrisClairGauche.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairGauche.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairGauche.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairGauche.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        // Unlike styleElementGrisClairGauche above, the white variant also sets all four border
        // colours to white.
        styleElementBlancGauche = book.createCellStyle();
        styleElementBlancGauche.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleElementBlancGauche.setFillForegroundColor (HSSFColor.WHITE.index);
        styleElementBlancGauche.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementBlancGauche.setAlignment (ALIGNEMENT_LEFT);
        styleElementBlancGauche.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche8 = book.createCellStyle();
        styleElementBlancGauche8.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleElementBlancGauche8.setFillForegroundColor (HSSFColor.WHITE.index);
        styleElementBlancGauche8.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        // font8 sets only the 8-point height, leaving the weight at the new font's default;
        // styleElementBlancDroite8 reuses this same font.
        final HSSFFont font8 = book.createFont();
        font8.setFontHeight (FONT_HEIGHT_8); 
        styleElementBlancGauche8.setFont (font8);
        styleElementBlancGauche8.setAlignment (ALIGNEMENT_LEFT);
        styleElementBlancGauche8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche8.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancGauche8.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche8.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche8.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementBlancGauche8.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisGauche8 = book.createCellStyle();
        // BORDER_COLOR_WHITE is HSSFColor.WHITE.index under another name, so this fill is white
        // like the Blanc styles.
        styleElementItalicGrisGauche8.setFillBackgroundColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setFillForegroundColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        final HSSFFont fontItalic8 = book.createFont();
        fontItalic8.setItalic(true); 
        // Height 145 is in twentieths of a point, giving 7.25 pt, a little below the 160 of
        // FONT_HEIGHT_8.
        fontItalic8.setFontHeight ((short)145);
        styleElementItalicGrisGauche8.setFont (fontItalic8);
        styleElementItalicGrisGauche8.setAlignment (ALIGNEMENT_LEFT);
        styleElementItalicGrisGauche8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisGauche8.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisGauche8.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisGauche8.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisGauche8.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        // Mirrors styleElementItalicGrisGauche8 with right alignment, and reuses fontItalic8
        // rather than creating a font of its own.
        styleElementItalicGrisDroite8 = book.createCellStyle();
        styleElementItalicGrisDroite8.setFillBackgroundColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setFillForegroundColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementItalicGrisDroite8.setFont (fontItalic8);
        styleElementItalicGrisDroite8.setAlignment (ALIGNEMENT_RIGHT);
        styleElementItalicGrisDroite8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementItalicGrisDroite8.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisDroite8.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisDroite8.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementItalicGrisDroite8.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        
        // NUMERIQUE
        styleElementGrisClairDroite = book.createCellStyle();
        // Same fill and borders as styleElementGrisClairGauche, but right aligned.
        styleElementGrisClairDroite.setFillBackgroundColor ((short)0x16);
        styleElementGrisClairDroite.setFillForegroundColor ((short)0x16);
        styleElementGrisClairDroite.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementGrisClairDroite.setAlignment (ALIGNEMENT_RIGHT);
        styleElementGrisClairDroite.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairDroite.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairDroite.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementGrisClairDroite.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        // Same as styleElementBlancGauche, but right aligned.
        styleElementBlancDroite = book.createCellStyle();
        styleElementBlancDroite.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleElementBlancDroite.setFillForegroundColor (HSSFColor.WHITE.index);
        styleElementBlancDroite.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementBlancDroite.setAlignment (ALIGNEMENT_RIGHT);
        styleElementBlancDroite.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite8 = book.createCellStyle();
        styleElementBlancDroite8.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleElementBlancDroite8.setFillForegroundColor (HSSFColor.WHITE.index);
        styleElementBlancDroite8.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        // Shares font8 with styleElementBlancGauche8, so the two 8-point white styles differ only
        // in alignment.
        styleElementBlancDroite8.setFont (font8);
        styleElementBlancDroite8.setAlignment (ALIGNEMENT_RIGHT);
        styleElementBlancDroite8.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite8.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite8.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite8.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementBlancDroite8.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite8.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite8.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementBlancDroite8.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        
        // Set the same way as styleElementGrisClairDroite, and styleElementNumeriqueBlanc the same
        // way as styleElementBlancDroite. None of these four styles sets a data format, so numbers
        // keep the format a new style starts with.
        styleElementNumeriqueGrisClair = book.createCellStyle();
        styleElementNumeriqueGrisClair.setFillBackgroundColor ((short)0x16);
        styleElementNumeriqueGrisClair.setFillForegroundColor ((short)0x16);
        styleElementNumeriqueGrisClair.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementNumeriqueGrisClair.setAlignment (ALIGNEMENT_RIGHT);
        styleElementNumeriqueGrisClair.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueGrisClair.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueGrisClair.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueGrisClair.setBorderLeft (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueBlanc = book.createCellStyle();
        styleElementNumeriqueBlanc.setFillBackgroundColor (HSSFColor.WHITE.index);
        styleElementNumeriqueBlanc.setFillForegroundColor (HSSFColor.WHITE.index);
        styleElementNumeriqueBlanc.setFillPattern (HSSFCellStyle.SOLID_FOREGROUND);
        styleElementNumeriqueBlanc.setAlignment (ALIGNEMENT_RIGHT);
        styleElementNumeriqueBlanc.setTopBorderColor (BORDER_COLOR_WHITE);
        styleElementNumeriqueBlanc.setRightBorderColor (BORDER_COLOR_WHITE);
        styleElementNumeriqueBlanc.setBottomBorderColor (BORDER_COLOR_WHITE);
        styleElementNumeriqueBlanc.setLeftBorderColor (BORDER_COLOR_WHITE);
        styleElementNumeriqueBlanc.setBorderTop (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueBlanc.setBorderRight (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueBlanc.setBorderBottom (HSSFCellStyle.BORDER_NONE);
        styleElementNumeriqueBlanc.setBorderLeft (HSSFCellStyle.BORDER_NONE);
   }
}
