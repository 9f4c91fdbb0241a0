/*
 * Defines sales units as indexes 0 to 10 into parallel tables of labels, calculation bases,
 * integer and detail flags, and selectable portion sizes with their display labels, and computes a
 * price or quantity for a count of portions. getPrix and getQuantite both read the unit and the
 * portion size from a Prix and divide by that unit's base from BASE_CALCULS.
 */
package tools;

import com.jaltemex.connect.Prix;

import java.math.BigDecimal;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class Gestion
{
    public static int
    UNIT_KILOGRAMME    =0,
            UNIT_HECTOGRAMME   =1,
            UNIT_GRAMME       =2,
            UNIT_LITRE        =3,
            UNIT_FLACON       =4,
            UNIT_RAVIER       =5,
            UNIT_SACHET       =6,
            UNIT_PIECE        =7,
            UNIT_SAC_FILET    =8,
            UNIT_KG_DETAIL    =9,
            UNIT_G_DETAIL     =10;

    public static final String[] UNITES={"Kilogramme","Hectogramme (100 grammes)","Gramme","Litre",
            "Flacon","Ravier","Sachet","Pièce","Sac, Filet","Kg (détail)","Gramme (détail)"};

    public static final double[] BASE_CALCULS={1,0.1,1,1,1,1,1,1,1,1,1};

    public static final boolean ENTIERS[]={
            false,false,false,false,true,true,true,true,true,false,false};

    public static final boolean DETAILS[]={
            false,false,false,false,false,false,false,false,false,true,true};

    /**
     * Each row matches the GRANULES row with the same index and has the same number of entries, so
     * a position chosen in one gives the label in the other.
     */
    public static final double GRANULARITES[][]={
            {0.05,0.1,0.2,0.25,0.5,1},
            {0.5,1},
            {10,20,25,50,100},
            {1},
            {1},
            {1},
            {1},
            {1},
            {1},
            {0.01,0.02,0.05,0.1,0.2,0.5,1},
            {10,20,50,100,200},};

    public static final String GRANULES[][]={
            {"50 g","100 g","200 g","250 g","500 g","1 Kg"},
            {"50 g","100 g"},
            {"10 g","20 g","25 g","50 g","100 g"},
            {"1 litre"},
            {"1 flacon"},
            {"1 ravier"},
            {"1 sachet"},
            {"1 pièce"},
            {"1 sac (filet)"},
            {"10 g","20 g","50 g","100 g","200 g","500 g","1 Kg"},
            {"10 g","20 g","50 g","100 g","200 g"}};

    public static void fillCombo(JComboBox combo,String[] items)
    {
        ComboBoxModel model=new DefaultComboBoxModel(items);
        combo.setModel(model);
    }

    public static BigDecimal getPrix(Prix prix,double index)
    {
        int unit=prix.getUnite();
        double granularite=prix.getTranche().doubleValue();
        double prixUnit=prix.getPrix().doubleValue();
        double base=Gestion.BASE_CALCULS[unit];

        // Example: unit 0 (base 1), portion 0.25, unit price 8.00 and index 3 give 8 × 0.75 / 1 =
        // 6.00, then rounded half-up to two decimals. A unit outside 0 to 10 throws
        // ArrayIndexOutOfBoundsException.
        double prixTot= prixUnit*(index*granularite)/base;
        return BigDecimal.valueOf(prixTot).setScale(2,BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal getQuantite(Prix prix,double index)
    {
        int unit=prix.getUnite();
        double granularite=prix.getTranche().doubleValue();
        double base=Gestion.BASE_CALCULS[unit];

        double qteTot= index*granularite/base;

        // nombre de décimales selon l'ordre de grandeur de la quantité (de 0 à 4)
        int scale=0;
        // The limits checked are 100, 10, 1 and 0.1; each one above the quantity adds a decimal,
        // so 250 keeps 0 decimals, 0.75 gets 3 (0.750) and 0.05 gets 4.
        double limit=1000;
        for (int i=0;i<4;i++)
        {
            limit/=10;
            if (qteTot<limit)scale++;
        }

        return new BigDecimal(qteTot).setScale(scale,BigDecimal.ROUND_HALF_UP);
    }

}
