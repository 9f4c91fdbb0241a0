/*
 * Date and time helpers built on java.sql.Timestamp and java.util.Calendar. They cover duration
 * constants in milliseconds, instants relative to the current clock, calendar-aware shifting and
 * truncation, month, week and quarter boundaries, and many fixed string layouts in French, Dutch,
 * German and English. Most methods turn a Timestamp into a Calendar in the default time zone with
 * calendar(), read or set fields, and convert back with timestamp(). Both of those converters pass
 * null through. The class keeps no mutable state of its own beyond the public static constants and
 * name arrays, so any method can be called in any order.
 */
package tools;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

public class Trimestre {
    /**
     * Durations in milliseconds, each derived from the one above it once, during class
     * initialisation. They are not final, so reassigning one later changes the methods that read
     * it at call time, but not the constants already derived from it.
     */
    public static long SECONDE=1000;
    public static long MINUTE=60*SECONDE;
    public static long HEURE=60*MINUTE;
    public static long JOUR=24*HEURE;
    public static long SEMAINE=7*JOUR;
    /**
     * Exactly 28 days (2,419,200,000 ms). monthsAgo, nextMonth, lastMonth and the like therefore
     * move by 28 days, not by a calendar month.
     */
    public static long MOIS_LUNAIRE=4*SEMAINE;
    public static long ANNEE=365*JOUR;
    public static long ANNEE_BISSEXTILE=366*JOUR;
    /**
     * Three 365-day years plus one 366-day year, divided by four, gives 365.25 days. The integer
     * division is exact here: 126,230,400,000 / 4 = 31,557,600,000 ms.
     */
    public static long ANNEE_MOYENNE=(3*ANNEE + ANNEE_BISSEXTILE)/4;
    public static long LUSTRE=5*ANNEE_MOYENNE;
    public static long DECADE=10*ANNEE_MOYENNE;
    public static long SIECLE=100*ANNEE_MOYENNE;
    
    /**
     * These aliases copy the values at initialisation time, so a later change to LUSTRE, DECADE or
     * SIECLE does not follow through to them. DANS_CINQ_ANS counts five plain 365-day years with
     * no leap days, whereas LUSTRE uses the 365.25-day average.
     */
    public static long LONGTEMPS=LUSTRE;
    public static long ASSEZ_LONGTEMPS=DECADE;
    public static long TRES_LONGTEMPS=SIECLE;
    public static long DANS_CINQ_ANS=5*ANNEE;
    
    /**
     * Built once when the class loads, at local midnight in the default time zone in force at that
     * moment.
     */
    public final static Timestamp premierAvril2010
        =encodeDate(2010,4,1);
    
    /**
     * Current wall-clock instant. It is the reference point for every no-argument overload that
     * formats or compares "now".
     */
    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }
    
    /**
     * Today at local midnight. The hour, minute, second and millisecond fields are cleared by
     * ceJour().
     */
    public static Timestamp _ceJour(){
        return timestamp(ceJour());
    }

    /**
     * Reads fixed positions, so "20240305" becomes 2024, 3, 5 at local midnight. Fewer than 8
     * characters throw StringIndexOutOfBoundsException, non-digits throw NumberFormatException,
     * and characters after the eighth are ignored. The default lenient Calendar rolls an
     * out-of-range month or day into the next period instead of rejecting it.
     */
    public static Timestamp aaaammjjToTimestamp(String aaaammjj){	
        return encodeDate(Integer.parseInt(aaaammjj.substring(0,4)),
                Integer.parseInt(aaaammjj.substring(4,6)),
                Integer.parseInt(aaaammjj.substring(6, 8)));	
    }

    /**
     * Two-digit years are resolved against the current two-digit year, taken from characters 2–3
     * of Timestamp.toString() ("yyyy-mm-dd hh:mm:ss.f"). With a current year of 2024, "250101"
     * gives 25 > 24, so 1925, while "240101" gives 2024.
     */
    public static Timestamp aammjjToTimestamp(String aammjj){	
        int annee=Integer.parseInt(aammjj.substring(0,2));
        int mois=Integer.parseInt(aammjj.substring(2,4));
        int jour=Integer.parseInt(aammjj.substring(4, 6));
        String now=Trimestre.now().toString();
        int anneeCourante=Integer.parseInt(now.substring(2,4));
        if(annee>anneeCourante)
            annee=1900+annee;
        else
            annee=2000+annee;
        return encodeDate(annee,mois,jour);	
    }

    /**
     * Clears every field below the day, giving local midnight of the same calendar day;
     * debutDuJour does the same. A null argument makes calendar() return null, so the first set()
     * throws NullPointerException.
     */
    public static Timestamp _ceJour(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        calendar.set(Calendar.MILLISECOND,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        return timestamp(calendar);
    }
    
    /**
     * Goes through plusJours, which adds a calendar day. Across a daylight-saving change the
     * result still lands on midnight, unlike tomorrow(), which adds a fixed 24 hours.
     */
    public static Timestamp demain() {
        return plusJours(timestamp(ceJour()),1);
    }
    
    public static Timestamp hier() {
        return plusJours(timestamp(ceJour()),-1);
    }
    
    public static Timestamp avantHier() {
        return plusJours(timestamp(ceJour()),-2);
    }
    
    /**
     * 2 + random*6 lies in [2, 8), and intValue() truncates it, so the offset is a whole number of
     * days from 2 to 7 inclusive.
     */
    public static Timestamp unDeCesJours() {
        int plus = new Double(2 + Math.random() * 6).intValue();
        return plusJours(timestamp(ceJour()),plus);
    }
    
    /**
     * Steps forward a month at a time from the current date until the month is December; no step
     * happens if it already is December. Adding a month clamps the day, so 31 October becomes 30
     * November. Setting day 31 and adding one day then lands on 1 January of the next year.
     */
    public static Timestamp apresLesFetes() {
        Calendar cal = Calendar.getInstance();
        while (cal.get(Calendar.MONTH) != Calendar.DECEMBER) {
            cal.add(Calendar.MONTH,1);
        }
        cal.set(Calendar.DAY_OF_MONTH,31);
        cal.add(Calendar.DAY_OF_MONTH,1);
        // Skips Sunday and Monday, so a 1 January falling on a Sunday moves to Tuesday 3 January.
        // The time of day is still the current clock time, because nothing resets it.
        while(cal.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY
                ||cal.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
            cal.add(Calendar.DAY_OF_MONTH,1);
        }
        return timestamp(cal);
    }
    
    /**
     * Returns a fresh, mutable Calendar set to local midnight, so callers such as plusJours-based
     * helpers can adjust it without affecting anyone else.
     */
    public static Calendar ceJour(){
        Calendar ceJour = Calendar.getInstance();
        ceJour.set(Calendar.HOUR_OF_DAY,0);
        ceJour.set(Calendar.MINUTE,0);
        ceJour.set(Calendar.SECOND,0);
        ceJour.set(Calendar.MILLISECOND,0);		
        return ceJour;
    }
    
    /**
     * Day is set to 1 before the month is set to January, which gives 1 January of the current
     * year at local midnight.
     */
    public static Timestamp premierJanvier() {
        Calendar ceJour = Calendar.getInstance();
        ceJour.set(Calendar.DAY_OF_MONTH,1);
        ceJour.set(Calendar.MONTH,0);//NOTE month is between 0-11
        ceJour.set(Calendar.HOUR_OF_DAY,0);
        ceJour.set(Calendar.MINUTE,0);
        ceJour.set(Calendar.SECOND,0);
        ceJour.set(Calendar.MILLISECOND,0);		
        return timestamp(ceJour);
    }	


    
    /**
     * Subtracts fixed 24-hour blocks from today's midnight. Over a daylight-saving change the
     * result can be an hour off midnight. The int times long product is computed as a long, so
     * large day counts do not overflow an int.
     */
    public static Timestamp daysAgo(int days) {
        return new Timestamp(TODAY()-days*JOUR);
    }
    
    /**
     * One "month" here is MOIS_LUNAIRE (28 days), so monthsAgo(3) is 84 days before today's
     * midnight.
     */
    public static Timestamp monthsAgo(int months) {
        return new Timestamp(TODAY()-months*MOIS_LUNAIRE);
    }
    
    
    /**
     * Today's local midnight in epoch milliseconds. It is the shared base for the fixed-offset
     * helpers that follow.
     */
    private static long TODAY() {
        return ceJour().getTimeInMillis();
    }
    
    public static Timestamp today() {
        return new Timestamp(TODAY());
    }
    
    public static Timestamp yesterday() {
        return new Timestamp(TODAY() - JOUR);
    }
    
    public static Timestamp lastWeek() {
        return new Timestamp(TODAY() - SEMAINE);
    }
    
    public static Timestamp nextWeek() {
        return new Timestamp(TODAY() + SEMAINE);
    }
    
    public static Timestamp nextMonth() {
        return new Timestamp(TODAY() + MOIS_LUNAIRE);
    }
    
    public static Timestamp lastMonth() {
        return new Timestamp(TODAY() - MOIS_LUNAIRE);
    }
    
    public static Timestamp threeMonthsAgo() {
        return new Timestamp(TODAY() - 3*MOIS_LUNAIRE);
    }
    
    public static Timestamp fourMonthsAgo() {
        return new Timestamp(TODAY() - 4*MOIS_LUNAIRE);
    }
    
    /**
     * Uses calendar months rather than 28-day blocks, and keeps the time of day. The day is
     * clamped, so 31 May gives 28 or 29 February.
     */
    public static Timestamp threeMonthsBefore(Timestamp timestamp) {
        return timestamp(threeMonthsBefore(calendar(timestamp)));
    }
    
    /**
     * Mutates the Calendar passed in and returns that same object.
     */
    public static Calendar threeMonthsBefore(Calendar calendar) {
        calendar.add(Calendar.MONTH,-3);
        return calendar;
    }
    
    public static Timestamp tomorrow() {
        return new Timestamp(TODAY() + JOUR);
    }
    
    /**
     * Subtracts 365 days, so when the span covers 29 February the result is one calendar day off
     * the same date last year.
     */
    public static Timestamp lastYear() {
        return new Timestamp(TODAY() - ANNEE);
    }

    
    /**
     * Compares quarter indexes from getTrimestre. Those indexes include the year, so the third
     * quarter of 2023 and the third quarter of 2024 count as different quarters.
     */
    public static boolean isDansLeMemeTrimestre (Timestamp date1,Timestamp date2) {  		
        if (getTrimestre(date1)==getTrimestre(date2)) {
            return true;
        } else {
            return false;
        } 
    }
    
   	
    public static String _deutsch() {
        return _deutsch(now());
    }
    
    /**
     * Day and month are zero-padded and separated by dots, so 5 March 2024 gives "05.03.2024".
     */
    public static String _deutsch(Timestamp ts) {
        Calendar calendar = calendar(ts);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=(jour<10?"0":"")+jour+"."+(mois<10?"0":"")+mois+"."+annee;
        return s;
    }
    
    /**
     * Compares the local "dd/mm/yyyy" renderings, so this tests the calendar day in the default
     * zone. isSameDay instead uses UTC epoch days from getJour.
     */
    public static boolean isLeMemeJour (Timestamp date1,Timestamp date2) {  		
        if (_jj_mm_aaaa(date1).equals(_jj_mm_aaaa(date2))) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isDansLeTrimestre (Timestamp date) {  		
        return isDansLeMemeTrimestre(date,Trimestre.now());
    }
    

    /**
     * Counts days since the epoch in UTC, so day boundaries fall at UTC midnight rather than local
     * midnight. The +1 shifts the boundary by a millisecond: 86,399,999 ms gives 86,400,000 /
     * 86,400,000 = 1.
     */
    public static long getJour(Timestamp timestamp){
        return (timestamp.getTime()+1)/JOUR;
    }

    /**
     * Day of month as an unpadded string, so "5", not "05".
     */
    public static String getJourEnString (Timestamp date) {		
        Calendar calendar=calendar(date);
        return String.valueOf(calendar.get(Calendar.DATE));
    }
    
    /**
     * A single ordered quarter number of 4*year + month/3. For 15 August 2024 that is 8096 + 7/3 =
     * 8098. Consecutive quarters differ by one across year ends: Q4 2023 is 8095 and Q1 2024 is
     * 8096.
     */
    public static int getTrimestre(Timestamp date) {
    	Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(date.getTime());
    	return 4*calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH)/3;
	}
    
    /**
     * Quarter shown as 1 to 4 after the year, so August 2024 gives "2024-3".
     */
    public static String getTrimestreAsString(Timestamp date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        return "" + calendar.get(Calendar.YEAR) + "-" + (1+calendar.get(Calendar.MONTH)/3);
    }
    
    public static int getTrimestreCourant() {
        return getTrimestre(now());
    }
	
    public static String getAnnee(Timestamp date) {		
        Calendar calendar=calendar(date);
        String annee=String.valueOf(calendar.get(Calendar.YEAR));
        return annee;
    }	

  
    public static String _heureMinute(){
        return _heureMinute(now());
    }
    
    /**
     * The hour is unpadded and only the minute is padded, so 09:05 gives "9:05".
     * _heureMinuteAvecZero pads both.
     */
    public static String _heureMinute(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int heure = calendar.get(Calendar.HOUR_OF_DAY);		
        String minute = (new Integer(calendar.get(Calendar.MINUTE)).toString());
        if (minute.length()<2)
            minute = "0"+minute;
        return (new Integer(heure).toString())+":"+minute;
    }
    
    public static String _heureMinuteAvecZero(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int heure = calendar.get(Calendar.HOUR_OF_DAY);		
        String sHeure = String.valueOf(heure);
        if  (sHeure.length()<2)
            sHeure = "0" + sHeure;
        String minute = (new Integer(calendar.get(Calendar.MINUTE)).toString());
        if (minute.length() < 2)
            minute = "0" + minute;
        return sHeure + ":" + minute;
    }

    public static String _heureMinuteSeconde(){
        return _heureMinuteSeconde(now());
    }
    
    /**
     * Exactly one second before the given instant, as a fixed millisecond offset, so time-zone
     * rules do not affect it.
     */
    public static Timestamp justeAvant(Timestamp moment) {
        return new Timestamp(moment.getTime()-SECONDE);
    }
    
    /**
     * All three fields are zero-padded to two digits, so 9:05:07 gives "09:05:07".
     */
    public static String _heureMinuteSeconde(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        String heure = (new Integer(calendar.get(Calendar.HOUR_OF_DAY)).toString());
        if (heure.length()<2)
            heure = "0"+heure;
        String minute = (new Integer(calendar.get(Calendar.MINUTE)).toString());		
        if (minute.length()<2)
            minute = "0"+minute;
        String seconde = (new Integer(calendar.get(Calendar.SECOND)).toString());
        if (seconde.length()<2)
            seconde = "0"+seconde;
        return heure+":"+minute+":"+seconde;
    }
	
    /**
     * No separators, and the hour is not padded. 14:05:07 gives "140507", but 9:05:07 gives the
     * five-character "90507".
     */
    public static String _hhmmss(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int heure = calendar.get(Calendar.HOUR_OF_DAY);		
        String minute = (new Integer(calendar.get(Calendar.MINUTE)).toString());
        if (minute.length()<2) {
            minute = "0"+minute;
        }
        String seconde = (new Integer(calendar.get(Calendar.SECOND)).toString());
        if (seconde.length()<2) {
            seconde = "0"+seconde;
        }
        return (new Integer(heure).toString())+minute+seconde;
    }
    
    public static String _hhmmss() {
        return _hhmmss(now());
    }
    
    public static String _small(){
        return _small(now());
    }
    
    /**
     * Only the month is padded: 5 March 2024 gives "5/03/2024".
     */
    public static String _small(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());

        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH)+1;
        int annee = calendar.get(Calendar.YEAR);
        if (mois<10)
            return jour + "/0"+mois+"/" + annee ;
        else
            return jour + "/"+mois+"/" + annee;
    }
    
    /**
     * 'D' or 'd' picks the German short month, 'N' or 'n' the Dutch one, and any other character
     * the French one. The array is indexed by the 0-based Calendar.MONTH, so 5 March in French
     * gives "5 mar".
     */
    public static String _short(Timestamp timestamp, char langage){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());

        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        String moisAnnee = "";
        if (langage =='D' || langage =='d') {
            moisAnnee=SHORT_MONAT_JAHRE[calendar.get(Calendar.MONTH)];
        } else if (langage=='N' || langage =='n') {
            moisAnnee = SHORT_MAAND_JAAR[calendar.get(Calendar.MONTH)];
        } else {
            moisAnnee = SHORT_MOIS_ANNEE[calendar.get(Calendar.MONTH)];
        }

        return jour+ " " + moisAnnee;
    }
    
    public static String _short(Timestamp timestamp){
        return _short(timestamp,'F');
    }
    
    public static String _shortHeureMinute(Timestamp timestamp,char langage){
        return _short(timestamp,langage)
        + " " + _heureMinute(timestamp);
    }
    
    public static String _xxsmall(){
        return _xxsmall(now());
    }
    
    /**
     * Day unpadded, month padded, no year: 5 March gives "5/03".
     */
    public static String _xxsmall(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH)+1; // NOTE: months are between 0 & 11
        if (mois<10)
            return jour + "/0"+mois;
        else
            return jour + "/"+mois;
    }
    
    /**
     * Zero-padded month and four-digit year: March 2024 gives "03/2024".
     */
    public static String _xsmall(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());

        int mois = calendar.get(Calendar.MONTH)+1;
        int annee = calendar.get(Calendar.YEAR);
        String rad=mois>9?"":"0";
        return rad+mois+"/" + annee;
    }
    
    /**
     * Month first, both padded: 5 March gives "03/05".
     */
    public static String _mois_jour(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());

        int mois = calendar.get(Calendar.MONTH)+1;
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        String rad=mois>9?"":"0";
        rad+=mois+"/";
        rad+=(jour>9?"":"0");
        rad+=jour;
        return rad;
    }
	
    /**
     * Two-digit month labels indexed by the 0-based Calendar.MONTH. _mm_aa uses them.
     */
    public final static String[] MO_AN = {
        "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };
	
    /**
     * Month names indexed 0 to 11 by Calendar.MONTH. The array reference is final but its elements
     * are not, so any caller can overwrite a name for every other user.
     */
    public final static String[] MOIS_ANNEE = {
        "janvier", "février", "mars", "avril", "mai", "juin", "juillet", "août", 
        "septembre", "octobre", "novembre", "décembre"
    };
	
    public final static String[] MAAND_JAAR = {
        "januari", "februari", "maart", "april", "mei", "juni", "juli", "augustus", "september",
        "oktober","november", "december"};

    public final static String[] MONAT_JAHRE = {
        "januar", "februar", "märtz", "april","mai", "juni", "juli", "august", "september",
        "oktober", "november", "dezember"
    };


    public final static String[] MONTH_YEAR = {
        "january", "february", "march", "april","mai", "juni", "juli","augustus", "september",
        "october", "november", "december"
    };
    
    /**
     * Short month names, indexed like the long arrays. _short chooses among the French, Dutch and
     * German ones by its language character.
     */
    public final static String[] SHORT_MOIS_ANNEE = {
        "jan", "fév", "mar", "avr", "mai", "jun", "jul", "aoû", "sep", "oct",
        "nov", "déc"
    };

    public final static String [] SHORT_MAAND_JAAR = {
        "jan", "feb", "maa", "apr", "mei", "jun", "jul", "aug", "sep", "okt", "nov", "dec"};

    public final static String[] SHORT_MONAT_JAHRE = {
        "jan", "feb", "mär", "apr", "mai", "jun", "jul", "aug",
        "sep", "okt", "nov", "dez"
    };

    public final static String [] SHORT_MONTH_YEAR = {
    	"jan", "feb", "mar", "apr", "mai", "jun", "jul", "aug",
    	"sep", "oct", "nov", "dec"
    };
    
    /**
     * Expects a Calendar.DAY_OF_WEEK value (SUNDAY = 1 through SATURDAY = 7) and decrements it, so
     * 1 gives "Dimanche". Any value outside 1 to 7 falls through to the empty string.
     */
    public static String getLibelleJour(int jourSemaineCalendar){
        switch(--jourSemaineCalendar){
            case(0) :
                return "Dimanche";

            case(1) :
                return "Lundi";

            case(2) :
                return "Mardi";

            case(3) :
                return "Mercredi";
            case(4) :
                return "Jeudi";

            case(5) :
                return "Vendredi";

            case(6) :
                return "Samedi";

        }
        return "";

    }

    /**
     * German labels, with the same DAY_OF_WEEK convention as getLibelleJour and the same empty
     * result outside 1 to 7.
     */
    public static String getLibelleTag(int jourSemaineCalendar){
        switch(--jourSemaineCalendar){
            case(0) :
                return "Sonntag";

            case(1) :
                return "Montag";

            case(2) :
                return "Dienstag";

            case(3) :
                return "Mittwoch";
            case(4) :
                return "Donnnerstag";

            case(5) :
                return "Freitag";

            case(6) :
                return "Samstag";

        }
        return "";
    }

    /**
     * Dutch labels, with the same DAY_OF_WEEK convention and the same empty-string fallback.
     */
    public static String getLibelleDag(int jourSemaineCalendar){
        switch(--jourSemaineCalendar){
            case(0) :
                return "Zondag";

            case(1) :
                return "Maandag";

            case(2) :
                return "Dinsdag";

            case(3) :
                return "Woensdag";
            case(4) :
                return "Donderdag";

            case(5) :
                return "Vrijdag";

            case(6) :
                return "Zaterdag";

        }
        return "";
    }
	
    /**
     * English labels, with the same DAY_OF_WEEK convention and the same empty-string fallback.
     */
    public static String getLibelleDay(int jourSemaineCalendar){
        switch(--jourSemaineCalendar){
            case(0) :
                return "Sunday";

            case(1) :
                return "Monday";

            case(2) :
                return "Tuesday";

            case(3) :
                return "Wednesday";
            case(4) :
                return "Thursday";

            case(5) :
                return "Friday";

            case(6) :
            	return "Saterday";
        }
        return "";
    }
    
    
    /**
     * Expects the 0-based Calendar.MONTH and increments it, so 0 gives "Janvier" and 11 gives
     * "Décembre". Values outside 0 to 11 return "".
     */
    public static String getLibelleMois(int moisCalendar){

        switch(++moisCalendar){

            case(1) :
                return "Janvier";

            case(2) :
                return "Février";

            case(3) :
                return "Mars";

            case(4) :

                return "Avril";			

            case(5) :

                return "Mai";

            case(6) :

                return "Juin";

            case(7) :

                return "Juillet";			

            case(8) :

                return "Aout";

            case(9) :

                return "Septembre";

            case(10) :

                return "Octobre";

            case(11) :

                return "Novembre";

            case(12) :

                return "Décembre";								

    }
        return "";
    }




    /**
     * Same 0-based month convention and empty-string fallback as getLibelleMois.
     */
    public static String getLibelleMaand(int moisCalendar){

        switch(++moisCalendar){
            case(1) :
            	return "Januar";
            case(2) :
            	return "Februar";
            case(3) :
                return "Maart";
            case(4) :
                return "April";			
            case(5) :
                return "Mei";
            case(6) :
                return "Juni";
            case(7) :
                return "Juli";
            case(8) :
                return "August";
            case(9) :
                return "September";
            case(10) :
                return "October";
            case(11) :
                return "November";
            case(12) :
                return "December";
        }
        return "";
    }

    /**
     * Same 0-based month convention and empty-string fallback as getLibelleMois.
     */
    public static String getLibelleMonth(int moisCalendar){
    	switch(++moisCalendar){
    	case(1) :
    		return "Januar";
    	case(2) :
    		return "Februar";
    	case(3) :
    		return "March";
    	case(4) :
    		return "April";			
    	case(5) :
    		return "Mai";
    	case(6) :
    		return "Juni";
    	case(7) :
    		return "Juli";
    	case(8) :
    		return "August";
    	case(9) :
    		return "September";
    	case(10) :
    		return "October";
    	case(11) :
    		return "November";
    	case(12) :
    		return "December";
    	}
    	return "";
    }

    /**
     * Same 0-based month convention and empty-string fallback as getLibelleMois.
     */
    public static String getLibelleMonat(int moisCalendar){

        switch(++moisCalendar){

            case 1:
                return "January";
            case 2 :
                return "February";

            case 3 :
                return "März";
            case 4 :
                return "April";
            case 5 :
                return "Mai";

            case 6 :

                return "Juni";			

            case 7 :

                return "Juli";

            case 8 :

                return "August";

            case 9 :

                return "September";

            case 10 :

                return "Oktober";

            case 11 :

                return "November";

            case 12 :

                return "Dezember";									

        }
        return "";
    }
    
    public static String _medium(){
        return _medium(now());
    }
    
    /**
     * Converts the Calendar to a Timestamp first; a null Calendar becomes null and then fails in
     * the Timestamp overload.
     */
    public static String _medium(java.util.Calendar calendar){
        return _medium(timestamp(calendar));
    }
    
    /**
     * French long form with the day unpadded: 5 March 2024 gives "5 mars 2024".
     */
    public static String _medium(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        return jour + " " + MOIS_ANNEE[mois] + " " + annee;
    }
    
    /**
     * 'D'/'d' (German) and 'E'/'e' (English) put a dot after the day, as in "5. april 2024".
     * 'N'/'n' picks the Dutch names and any other character the French names, both without the
     * dot.
     */
    public static String _medium(Timestamp timestamp, char langue){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        if(langue == 'd' || langue == 'D'){
            return jour + ". " + MONAT_JAHRE[mois] + " " +  annee;
        }else if(langue == 'e' || langue == 'E'){
            return jour + ". " + MONTH_YEAR[mois] + " " +  annee;
        }else{
            String [] moisse = (langue == 'N' || langue == 'n') ? MAAND_JAAR : MOIS_ANNEE;
            return jour + " " + moisse[mois] + " " +annee;
        }
    }
    
    public static String _moisAnnee(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        return MOIS_ANNEE[mois] + " " + annee;
    }
    
    /**
     * Month as 1 to 12, unlike getMois, which returns the raw 0-based field.
     */
    public static int _numMoisAnnee(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        return calendar.get(Calendar.MONTH)+1;
    }
    
    /**
     * The year is reduced to two digits by subtracting 2000 or 1900 and padded, so March 2024
     * gives "03/24" and 1999 gives "99".
     */
    public static String _mm_aa(Timestamp timestamp){
        Calendar calendar = Calendar.getInstance();			
        calendar.setTimeInMillis(timestamp.getTime());
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        if (annee>1999) annee-=2000;else annee-=1900;
        String an=new Integer(annee).toString();
        if (annee<10) an="0"+an;
        return MO_AN[mois] + "/" + an;
    }
    
    public static String _moisAnnee(){
        return _moisAnnee(now());
    }
    
    /**
     * Null-tolerant bridge. The new Timestamp captures the millisecond value, so later changes to
     * the Calendar do not reach it.
     */
    public static Timestamp timestamp(java.util.Calendar calendar){
        if(calendar == null)
            return null;
        return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * Builds a Calendar in the default time zone and locale. Null gives null, which most callers
     * here dereference straight away, so they throw NullPointerException on null input.
     */
    public static java.util.Calendar calendar(Timestamp timestamp){
        if(timestamp == null)
            return null;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(timestamp);
        return calendar;
    }
    /**
     * Slot 0 is blank so that Calendar.DAY_OF_WEEK (1 to 7) can index the array directly, with 1
     * giving "Dimanche". DAGEN_WEEK follows the same layout.
     */
    private static final String[] JOURS_SEMAINE = {
        "",
        "Dimanche",
        "Lundi",
        "Mardi",
        "Mercredi",
        "Jeudi",
        "Vendredi",
        "Samedi",
    };
    private static final String[] DAGEN_WEEK = {
        "", "Zondag","Maandag", "Dinsdag","Woensdag","Donderdag","Vrijdag","Zaterdag"
    };

    public static String _large() {
        return _large(now());
    }
  
    public static String _large(boolean flaam) {
        return _large(now(), flaam);
    }
    
    /**
     * French long form with the weekday. The first of the month is written "1er", so the result
     * looks like "Vendredi, le 1er mars 2024" or "Mardi, le 5 mars 2024".
     */
    public static String _large(Timestamp timestamp){
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        int jourSemaine = calendar.get(Calendar.DAY_OF_WEEK);
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        String jr = (jour == 1 ? "1er" : jour + "");
        return JOURS_SEMAINE[jourSemaine] + ", le " + jr + " " +
            MOIS_ANNEE[mois] + " " + annee;
    }
    
    public static String getNomJour(Timestamp timestamp){
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        int jourSemaine = calendar.get(Calendar.DAY_OF_WEEK);
        return JOURS_SEMAINE[jourSemaine] ;
    }
    
    /**
     * Same output as _moisAnnee: French month name and year.
     */
    public static String _periode(Timestamp timestamp) {
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        return MOIS_ANNEE[mois] + " " + annee;
    }

    /**
     * flaam true switches to the Dutch weekday, "het" and the Dutch month. Otherwise the output
     * matches _large(Timestamp), including the "1er" form, which is kept in the Dutch branch as
     * well.
     */
    public static String _large(Timestamp timestamp, boolean flaam){
        java.util.Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        int jourSemaine = calendar.get(Calendar.DAY_OF_WEEK);
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        int mois = calendar.get(Calendar.MONTH);
        int annee = calendar.get(Calendar.YEAR);
        String jr = (jour == 1 ? "1er" : jour + "");
        if(flaam){
            return DAGEN_WEEK[jourSemaine] + ", het " + jr + " " +
                MAAND_JAAR[mois] + " " + annee;
        }else{
            return JOURS_SEMAINE[jourSemaine] + ", le " + jr + " " +
                MOIS_ANNEE[mois] + " " + annee;
        }
    }
    
    public static String _smallHeureMinute() {
        return _smallHeureMinute(now());
    }
    
    public static String _smallHeureMinute(Timestamp timestamp) {
        return _small(timestamp) + " " + _heureMinute(timestamp);
    }

    public static String _mediumHeureMinute() {
        return _mediumHeureMinute(now());
    }

    public static String _mediumHeureMinute(Timestamp timestamp) {
        return _medium(timestamp) + " " + _heureMinute(timestamp);
    }

    public static String _largeHeureMinute() {
        return _largeHeureMinute(now());
    }

    public static String _largeHeureMinute(boolean flamand) {
        return _largeHeureMinute(now(), flamand);
    }

    public static String _largeHeureMinute(Timestamp timestamp) {
        return _large(timestamp) + " à " + _heureMinute(timestamp);
    }

    public static String _largeHeureMinute(Timestamp timestamp, boolean flamand) {
        // The connector word follows the language flag: "aan" for Dutch, "à" for French.
        return _large(timestamp, flamand) + (flamand ? " aan " : " à ") + _heureMinute(timestamp);
    	
    }
    
    /**
     * True when the instant is strictly earlier than now moved back by that many calendar months,
     * keeping the current time of day. At 15 June 10:00 with mois 3, the cutoff is 15 March 10:00.
     */
    public static boolean vieuxDeCeNombreDeMois(Timestamp timestamp,int mois){
        Calendar avant = Calendar.getInstance();
        avant.add(Calendar.MONTH,-mois);
        Calendar compare = Calendar.getInstance();
        compare.setTime(timestamp);
        return compare.before(avant);
    }

    /**
     * Works on a clone, so the caller's Calendar is left unchanged. The result is the first day of
     * its month at midnight.
     */
    public static Calendar premierDuMois(Calendar now){
        Calendar premier = (Calendar)now.clone();
        premier.set(Calendar.DAY_OF_MONTH,1);
        premier.set(Calendar.HOUR_OF_DAY,0);
        premier.set(Calendar.MINUTE,0);
        premier.set(Calendar.SECOND,0);
        premier.set(Calendar.MILLISECOND,0);
        return premier;
    }
    
    public static Timestamp premierDuMois(Timestamp now){
        Calendar premier = Calendar.getInstance();
        premier.setTime(now);
        return new Timestamp(premierDuMois(premier).getTimeInMillis());
    }

    public static Timestamp premierDuMois(){
        Calendar premier = Calendar.getInstance();
        premier.setTime(now());
        return new Timestamp(premierDuMois(premier).getTimeInMillis());
    }
    
    /**
     * Starts from the first of the month, so adding a month never clamps; December rolls to 1
     * January of the next year.
     */
    public static Timestamp premierDuMoisSuivant(Timestamp now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(premierDuMois(now));
        calendar.add(Calendar.MONTH,1);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    public static Timestamp premierDuMoisPrecedent(Timestamp now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(premierDuMois(now));
        calendar.add(Calendar.MONTH,-1);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    /**
     * The first of the month minus one calendar day, then 23:59:59.000. For any date in March 2024
     * this gives 29 February 2024 23:59:59.
     */
    public static Timestamp finDuMoisPrecedent(Timestamp now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(premierDuMois(now));
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,0);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    /**
     * Breaks a millisecond duration into days, hours, minutes and seconds. Under a day it returns
     * padded "hh:mm:ss", so 3,723,000 gives "01:02:03". 90,061,000 gives 1 day 1 h 1 min 1 s,
     * rendered "1 jour, 1 heure(s)". Two or more days give only "n jours " with a trailing space.
     */
    public static String _duree(long unixTimestamp){
        long sec=unixTimestamp/1000;
        long min=sec/60;
        sec=sec%60;
        long heu=min/60;
        min=min%60;
        long jou=heu/24;
        heu=heu%24;
        if (jou==1) return "1 jour, "+heu+" heure(s)";
        else if (jou>1) return jou+" jours ";
        String h=(new Long(heu).toString()); if (heu<10)h="0"+h;
        String m=(new Long(min).toString()); if (min<10)m="0"+m;
        String s=(new Long(sec).toString()); if (sec<10)s="0"+s;
        return h+":"+m+":"+s;
    }
    
    /**
     * The plus* helpers add to a Calendar field rather than to milliseconds, so the local time of
     * day survives daylight-saving changes. A null reference throws NullPointerException, because
     * calendar() returns null.
     */
    public static Timestamp plusSecondes(Timestamp reference,int secondes) {
        Calendar ref = calendar(reference);
        ref.add(Calendar.SECOND,secondes);
        return timestamp(ref);
    }

    public static Timestamp plusJours(Timestamp reference,int jours) {
        Calendar ref = calendar(reference);
        ref.add(Calendar.DAY_OF_MONTH,jours);
        return timestamp(ref);
    }

    public static Timestamp plusMinutes(Timestamp reference,int minutes) {
        Calendar ref = calendar(reference);
        ref.add(Calendar.MINUTE,minutes);
        return timestamp(ref);
    }
    
    /**
     * Month addition clamps to the last valid day: 31 January plus one month gives 28 or 29
     * February, and adding -1 to 31 March gives the end of February.
     */
    public static Timestamp plusMois(Timestamp reference,int mois) {
        Calendar ref = calendar(reference);
        ref.add(Calendar.MONTH,mois);
        return timestamp(ref);
    }
    
    /**
     * Year addition clamps too: 29 February 2024 plus one year gives 28 February 2025.
     */
    public static Timestamp plusAnnees(Timestamp reference,int annees) {
        Calendar ref = calendar(reference);
        ref.add(Calendar.YEAR,annees);
        return timestamp(ref);
    }
    
    /**
     * Epoch zero, 1 January 1970 00:00 UTC.
     */
    public static Timestamp NUIT_DES_TEMPS() {
        return new Timestamp(0);
    }
    
    
    /**
     * Now plus SIECLE, which is 100 average 365.25-day years.
     */
    public static Timestamp CALENDES_GRECQUES() {
    	return new Timestamp(System.currentTimeMillis()+SIECLE);
    }
    
    /**
     * Now plus five 365-day years, read from the static field of the same name at each call.
     */
    public static Timestamp DANS_CINQ_ANS() {
        return new Timestamp(System.currentTimeMillis()+DANS_CINQ_ANS);
    }
    
    /**
     * A fixed instant built with encodeDate in the default time zone; a new object is returned on
     * each call.
     */
    public static Timestamp JAMAIS() {
        return encodeDate(2110,10,10,10,10,10);
    }
    
    public static Timestamp _truncate(Timestamp timestamp) {
    	return timestamp(_truncate(calendar(timestamp)));
    }
    
    /**
     * Mutates and returns the Calendar passed in, clearing every field below the day.
     */
    public static Calendar _truncate(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }

    public static String _aaaamm(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        String s=annee+((mois<10)?"0":"")+mois;
        return s;
    }
    
    /**
     * Compact "yyyymmdd" such as "20240305". It is the layout that aaaammjjToTimestamp and the
     * 8-character branch of parseDate read back.
     */
    public static String _aaaammjj(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=annee+((mois<10)?"0":"")+mois+((jour<10)?"0":"")+jour;
        return s;
    }

    /**
     * Padded "dd/mm/yyyy" such as "05/03/2024". isLeMemeJour compares these strings.
     */
    public static String _jj_mm_aaaa(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=((jour<10)?"0":"")+jour+"/"+((mois<10)?"0":"")+mois+"/"+annee;
        return s;
    }
    
    /**
     * The first three letters of the French weekday plus the unpadded day, e.g. "Mar 5".
     */
    public static String _jjj_00(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=Trimestre.getNomJour(timestamp).substring(0,3)+" "+jour;
        return s;
    }
    
    public static String _aaaammjj(){
        return _aaaammjj(now());
    }
    
    /**
     * Null returns now(). 8 characters are read as yyyymmdd at local midnight, 14 characters as
     * yyyymmddhhmmss, and any other length returns null. Timestamp.valueOf throws
     * IllegalArgumentException if the rebuilt "yyyy-mm-dd hh:mm:ss" text is not a valid timestamp.
     */
    public static Timestamp parseDate(String date) {
        if(date == null)
            return Trimestre.now();
        else if(date.length() == 8)
            return Timestamp.valueOf(date.substring(0,4)+"-"+date.substring(4, 6)+"-"+date.substring(6, 8)+" 00:00:00");
        else if(date.length() == 14)
            return Timestamp.valueOf(date.substring(0,4)+"-"+date.substring(4, 6)+"-"+date.substring(6, 8)+" "+date.substring(8, 10)+":"+date.substring(10, 12)+":"+date.substring(12, 14));
        return null;
    }
    
    public static String _aaaammjj_hhHmm(){
        return _aaaammjj_hhHmm(now());
    }
    
    /**
     * The hour comes from Calendar.HOUR, the 12-hour field from 0 to 11 with no AM/PM marker.
     * 14:05 on 5 March gives "0305_02H05".
     */
    public static String _mmjj_hhHmm(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR);
        int minute=calendar.get(Calendar.MINUTE);
        String s=(mois<10?"0":"")+mois+(jour<10?"0":"")+jour+"_"+(heure<10?"0":"")+heure+"H"+(minute<10?"0":"")+minute;
        return s;
	}
    
    public static String _aaaammjj_hhHmm(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        String s=annee+(mois<10?"0":"")+mois+(jour<10?"0":"")+jour+"_"+(heure<10?"0":"")+heure+"H"+(minute<10?"0":"")+minute;
        return s;
    }

    /**
     * The hour is again Calendar.HOUR (0 to 11) and the time part has no separators, as in
     * "20240305_020507" for 14:05:07.
     */
    public static String _aaaammjj_hhmmss(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR);
        int minute=calendar.get(Calendar.MINUTE);
        int seconde=calendar.get(Calendar.SECOND);
        String s=annee+(mois<10?"0":"")+mois+(jour<10?"0":"")+jour+"_"+(heure<10?"0":"")+heure+(minute<10?"0":"")+minute+(seconde<10?"0":"")+seconde;
        return s;
    }

    public static String _aaaammjjhhmmss(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR);
        int minute=calendar.get(Calendar.MINUTE);
        int seconde=calendar.get(Calendar.SECOND);
        String s=annee+(mois<10?"0":"")+mois+(jour<10?"0":"")+jour+(heure<10?"0":"")+heure+(minute<10?"0":"")+minute+(seconde<10?"0":"")+seconde;
        return s;
    }
    
    /**
     * Today at 00:00:01. Only the second is set to 1, and the millisecond is already 0 from
     * _ceJour.
     */
    public static Timestamp _ceJourAMinuit() {
        Calendar calendar=calendar(_ceJour());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,1);
        return timestamp(calendar);
    }
    
    /**
     * Tomorrow at 00:00:01, built the same way from demain().
     */
    public static Timestamp _demainAMinuit() {
        Calendar calendar=calendar(demain());
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,1);
        return timestamp(calendar);
    }
    
    public static String _aaaammjj_hhmmss(){
        return _aaaammjj_hhmmss(now());
    }
    
    /**
     * The first of the following month minus one calendar day, then 23:59:59. The millisecond
     * stays 0 from premierDuMois. Any date in February 2024 gives 29 February 2024 23:59:59.
     */
    public static Timestamp dernierDuMois(Timestamp now){
        Calendar calendar= calendar(plusJours(premierDuMoisSuivant(now),-1));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);		
        return timestamp(calendar);
    }
    
    public static Timestamp dernierDuMoisPrecedent(Timestamp now){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(premierDuMois(now));
        calendar.add(Calendar.DAY_OF_MONTH,-1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);		
        return new Timestamp(calendar.getTimeInMillis());
    }

    public static Timestamp debutDuJour(Timestamp jour) {
		Calendar cal = calendar(jour);
		cal.set(Calendar.MILLISECOND,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.HOUR_OF_DAY,0);
		return timestamp(cal);
	}
    
    public static Timestamp debutMois(Timestamp date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    public static Timestamp debutMoisSuivant(Timestamp date) {
        return plusMois(debutMois(date),1);
    }
    
    /**
     * Starts from the current instant and overwrites the year, parsed back from getAnnee's string,
     * then the month and every field below. The result is 1 January of the given date's year at
     * local midnight.
     */
    public static Timestamp debutAnnee(Timestamp date  ) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,Integer.parseInt(getAnnee(date)));
        calendar.set(Calendar.MONTH,Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    /**
     * Same construction using the current year minus one.
     */
    public static Timestamp debutAnneeDerniere(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,Integer.parseInt(getAnnee(now()))-1);
        calendar.set(Calendar.MONTH,Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    /**
     * One calendar day before this year's 1 January, i.e. 31 December of last year at midnight.
     */
    public static Timestamp debutDernierJourAnneeDerniere(){
        return plusJours(debutAnnee(now()),-1);
    }
    
    /**
     * Sets 31 December 23:59:59 of the date's year. The millisecond field is not set, so it keeps
     * the value from the current clock.
     */
    public static Timestamp finAnnee(Timestamp date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,Integer.parseInt(getAnnee(date)));
        calendar.set(Calendar.MONTH,Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH,31);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        return new Timestamp(calendar.getTimeInMillis());
    }
    
    /**
     * End of the same local day, 23:59:59.000.
     */
    public static Timestamp finDuJour(Timestamp jour) {
        Calendar cal = calendar(jour);
        cal.set(Calendar.MILLISECOND,0);
        cal.set(Calendar.SECOND,59);
        cal.set(Calendar.MINUTE,59);
        cal.set(Calendar.HOUR_OF_DAY,23);
        return timestamp(cal);
    }

    
    /**
     * Takes the first of the given month, moves three months ahead and goes to the end of that
     * month. A date of 17 January 2024 gives 1 April, then 30 April 2024 23:59:59.
     */
    public static Timestamp limiteFdd(Timestamp datePrescription) {
        Timestamp ddm = dernierDuMois(plusMois(premierDuMois(datePrescription),3));
        return finDuJour(ddm);
    }
    
    /**
     * Moves three calendar months back, then returns that month's first day and the next month's
     * first day. For 15 April 2024 that is 1 January and 1 February 2024.
     */
    public static Timestamp[] limitesPrescriptionFddPerimantFinDuMois(Timestamp moisPeremption) {
    	Timestamp moisPrescription = plusMois(moisPeremption,-3);
    	Timestamp [] timestamps = new Timestamp[2];
    	timestamps[0]=premierDuMois(moisPrescription);
    	timestamps[1]=premierDuMoisSuivant(moisPrescription);
    	return timestamps;
    }
    
    
    /**
     * Walks back one day at a time to Monday, whatever the locale's first day of the week. A
     * Monday is kept unchanged, and at most six steps are taken. The time is cleared to midnight
     * first.
     */
    public static Timestamp debutSemaineCourant(Timestamp date) {
    	Calendar calendar = calendar(date);
    	calendar.set(Calendar.HOUR_OF_DAY,0);
    	calendar.set(Calendar.MINUTE,0);
    	calendar.set(Calendar.SECOND,0);
    	calendar.set(Calendar.MILLISECOND,0);
    	int jour = calendar.get(Calendar.DAY_OF_WEEK);
    	while (jour!=Calendar.MONDAY) {
    		calendar.add(Calendar.DAY_OF_YEAR,-1);
    		jour = calendar.get(Calendar.DAY_OF_WEEK);
    	}
    	return timestamp(calendar);
    }
    
    /**
     * Walks forward to Sunday, at most six steps, after setting 23:59:59.000. A Sunday stays where
     * it is.
     */
    public static Timestamp dernierSemaineCourant(Timestamp date) {
        Calendar calendar = calendar(date);
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,0);
        int jour = calendar.get(Calendar.DAY_OF_WEEK);
        while (jour!=Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_YEAR,1);
                jour = calendar.get(Calendar.DAY_OF_WEEK);
        }
        return timestamp(calendar);
    }

    /**
     * Rounds the 0-based month down to 0, 3, 6 or 9, so any August date (month 7) gives 1 July at
     * midnight.
     */
    public static Timestamp debutTrimestreCourant(Timestamp dateLecture){
    	Calendar calendar=calendar(dateLecture);
        int mois=(calendar.get(Calendar.MONTH)/3)*3;
        calendar.set(java.util.Calendar.MONTH,mois);
        calendar.set(java.util.Calendar.DAY_OF_MONTH,1);
        calendar.set(java.util.Calendar.HOUR_OF_DAY,0);
        calendar.set(java.util.Calendar.MINUTE,0);
        calendar.set(java.util.Calendar.SECOND,0);
        calendar.set(java.util.Calendar.MILLISECOND,0);
        return timestamp(calendar);
    }

    /**
     * Uses getJour, so the comparison is by UTC epoch day rather than by local calendar day.
     */
    public static boolean isAnotherDay(Timestamp day1, Timestamp day2) {
        if (getJour(day1)!=getJour(day2)) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isSameDay(Timestamp day1, Timestamp day2) {
        if (getJour(day1)==getJour(day2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a 1-based month and stores month-1. It starts from the current instant, so every field
     * not set here keeps the current value. The lenient Calendar normalises overflow, so day 32 of
     * January becomes 1 February.
     */
    public static java.util.Calendar encodeCalendar(int year, int  month,int  day,int  hour,int  min,int  sec) {
        java.util.Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,min);
        calendar.set(Calendar.SECOND,sec);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }
    
    /**
     * Same as the six-argument form with the time fixed at 00:00:00.000.
     */
    public static java.util.Calendar encodeCalendar(int year, int  month,int  day) {
        java.util.Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }
    
    public static Timestamp encodeDate(int year, int  month,int  day,int  hour,int  min,int  sec) {
        return timestamp(encodeCalendar(year,month,day,hour,min,sec));
    }

    public static Timestamp encodeDate(int year, int  month,int  day) {
        return timestamp(encodeCalendar(year,month,day));
    }

    public static String _jj_mm_aa() {
        return _jj_mm_aa(now());
    }

    public static String _aammjj() {
        return _aammjj(now());
    }
    
    /**
     * Padded "dd/mm", e.g. "05/03".
     */
    public static String _jj_mm(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=((jour<10)?"0":"")+jour+"/"+((mois<10)?"0":"")+mois;
        return s;
    }
    
    /**
     * The two-digit year is the year string minus its first two characters, so 2024 gives "24" and
     * the output is "05/03/24".
     */
    public static String _jj_mm_aa(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        String annee=String.valueOf(calendar.get(Calendar.YEAR));
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=((jour<10)?"0":"")+jour+"/"+((mois<10)?"0":"")+mois+"/"+annee.substring(2,annee.length());
        return s;
    }
    
    /**
     * Compact "yymmdd", the layout that aammjjToTimestamp parses: 5 March 2024 gives "240305".
     */
    public static String _aammjj(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        String annee=String.valueOf(calendar.get(Calendar.YEAR));
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=annee.substring(2,annee.length())+((mois<10)?"0":"")+mois+((jour<10)?"0":"")+jour;
        return s;
    }
    
    public static Timestamp parseEncodageFoireux(String valeur) {
        EncodageDate date = new EncodageDate(valeur, null);
        return date.getTimestamp();
    }
    
    /**
     * Current month as an unpadded 1-based string, "3" for March.
     */
    public static String thisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Trimestre.now());
        int mois=calendar.get(Calendar.MONTH);
        mois++;
        return String.valueOf(mois);
    }
    
    public static String thisYear() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(Trimestre.now());
        int annee=calendar.get(Calendar.YEAR);
        return String.valueOf(annee);
    }
    
    /**
     * Padded "yyyy-mm-dd hhHmm:ss" on the 24-hour clock, e.g. "2024-03-05 14H05:07".
     */
    public static String _aaaa_mm_jj__hh_mm_ss(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int seconde=calendar.get(Calendar.SECOND);
        String s=annee+"-"+((mois<10)?"0":"")+mois+"-"+((jour<10)?"0":"")+jour+" "+((heure<10)?"0":"")+heure+"H"+((minute<10)?"0":"")+minute+":"+((seconde<10)?"0":"")+seconde;
        return s;
    }

    public static String _aaaa_mm_jj(Timestamp timestamp) {
        Calendar calendar = calendar(timestamp);
        int annee=calendar.get(Calendar.YEAR);
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        String s=annee+"-"+((mois<10)?"0":"")+mois+"-"+((jour<10)?"0":"")+jour;
        return s;
    }
    
    /**
     * indexJour must be a Calendar.DAY_OF_WEEK constant (SUNDAY = 1 to SATURDAY = 7). On a match
     * the date is also printed to standard output.
     */
    public static boolean isJourSemaine(Timestamp timestamp, int indexJour){
        boolean reponse = false;
        Calendar calendar = calendar(timestamp);
        int jour = calendar.get(Calendar.DAY_OF_WEEK);
        if (jour==indexJour) {
            System.out.println(_jj_mm_aaaa(timestamp));
            reponse = true;
        }
        return reponse;
    }
    
    /**
     * Two-digit year with the 24-hour "hhHmm" time, e.g. "24-03-05 14H05".
     */
    public static String _aa_mm_jj__hh_mm(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        String annee=String.valueOf(calendar.get(Calendar.YEAR));
         annee=annee.substring(2,annee.length());
        int mois=calendar.get(Calendar.MONTH)+1;
        int jour=calendar.get(Calendar.DAY_OF_MONTH);
        int heure=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        String s=annee+"-"+((mois<10)?"0":"")+mois+"-"+((jour<10)?"0":"")+jour+" "+((heure<10)?"0":"")+heure+"H"+((minute<10)?"0":"")+minute;
        return s;
    }
    
    /**
     * Reads the hour and minute from fixed positions of Timestamp.toString() ("yyyy-mm-dd
     * hh:mm:ss.f") and ignores the date. A negative minute difference borrows an hour, so 09:50 to
     * 11:15 gives 2 h and -35 min, which becomes "01:25".
     */
    public static String compareHour(Timestamp debut, Timestamp fin){
        String heure = null;
        String sDebut = debut.toString();
        String sFin = fin.toString();
        int lHeureDebut = Integer.valueOf(sDebut.substring(11,13));
        int lMinuteDebut = Integer.valueOf(sDebut.substring(14,16));
        int lHeureFin = Integer.valueOf(sFin.substring(11,13));
        int lMinuteFin = Integer.valueOf(sFin.substring(14,16));
        int heuresTotal = lHeureFin - lHeureDebut;
        int minutesTotal = lMinuteFin - lMinuteDebut;
        if (minutesTotal < 0){
            minutesTotal += 60;
            heuresTotal --;
        }
        String lDiffHeure = String.valueOf(heuresTotal);
        String lDiffMinut = String.valueOf(minutesTotal);
        while (lDiffHeure.length() < 2){
            lDiffHeure = "0" + lDiffHeure;
        }
        while(lDiffMinut.length() < 2){
            lDiffMinut = "0" + lDiffMinut;
        }
        heure = String.valueOf(lDiffHeure) + ":" + String.valueOf(lDiffMinut);
        return heure;
    }
    
    /**
     * The colon may sit anywhere, so "9:05" and "09:05" both parse. Each negative minute
     * difference borrows one hour: "09:50" to "11:15" gives "01:25". A missing colon makes indexOf
     * return -1 and substring throw.
     */
    public static String compareHour(String debut, String fin){
        String heure = null;
        int pos=debut.indexOf(":");
        int heureDebut = Integer.valueOf(debut.substring(0,pos));
        int minuteDebut = Integer.valueOf(debut.substring(pos+1,debut.length()));
        pos=fin.indexOf(":");
        int heureFin = Integer.valueOf(fin.substring(0,pos));
        int minuteFin = Integer.valueOf(fin.substring(pos+1,fin.length()));
        int diffHeure = heureFin - heureDebut;
        int diffMinute = minuteFin - minuteDebut;
        while (diffMinute < 0){
            diffHeure --;
            diffMinute += 60;
        } 
        String sDiffHeure = String.valueOf(diffHeure);
        String sDiffMinute = String.valueOf(diffMinute);
        while (sDiffHeure.length() < 2){
            sDiffHeure = "0" + sDiffHeure;
        }
        while (sDiffMinute.length() < 2){
            sDiffMinute = "0" + sDiffMinute;
        }
        heure = String.valueOf(sDiffHeure) + ":" + String.valueOf(sDiffMinute);
        return heure;
    }

    /**
     * Sums hours and minutes separately, then carries every 60 minutes into the hours, so "10:45"
     * plus "02:30" gives 12 h 75 min, then "13:15". Hours are not wrapped at 24.
     */
    public static String addHours(String heure1, String heure2){
        String total=null;
        int pos=heure1.indexOf(":");
        int heureDebut=Integer.valueOf(heure1.substring(0,pos));
        int minuteDebut = Integer.valueOf(heure1.substring(pos+1,heure1.length()));
        pos=heure2.indexOf(":");
        int heureFin = Integer.valueOf(heure2.substring(0,pos));
        int minuteFin = Integer.valueOf(heure2.substring(pos+1,heure2.length()));
        int totalHeures= heureFin + heureDebut;
        int totalMinutes = minuteFin + minuteDebut;
        while (totalMinutes >= 60){
            totalMinutes = totalMinutes - 60 ;
            totalHeures++;
        }
        String sTotalHeure = String.valueOf(totalHeures);
        String sTotalMinute = String.valueOf(totalMinutes);
        while (sTotalHeure.length() < 2){
            sTotalHeure = "0" + sTotalHeure;
        }
        while (sTotalMinute.length() < 2){
            sTotalMinute = "0" + sTotalMinute;
        }
        total = String.valueOf(sTotalHeure) + ":" + String.valueOf(sTotalMinute);
        return total;
    }
    
    /**
     * Reads fixed positions 0–2 and 3–5, so both inputs must be zero-padded "hh:mm". "9:05" would
     * make parseInt fail.
     */
    public static String substractHours(String heure1, String heure2){
        String total=null;
        int heureDebut=Integer.valueOf(heure1.substring(0,2));
        int minuteDebut = Integer.valueOf(heure1.substring(3,5));
        int heureFin = Integer.valueOf(heure2.substring(0,2));
        int minuteFin = Integer.valueOf(heure2.substring(3,5));
        int totalHeures= heureFin - heureDebut;
        int totalMinutes = minuteFin - minuteDebut;
        while (totalMinutes < 0){
            totalMinutes = totalMinutes + 60 ;
            totalHeures--;
        }
        String sTotalHeure = String.valueOf(totalHeures);
        String sTotalMinute = String.valueOf(totalMinutes);
        while (sTotalHeure.length() < 2){
            sTotalHeure = "0" + sTotalHeure;
        }
        while (sTotalMinute.length() < 2){
            sTotalMinute = "0" + sTotalMinute;
        }
        total = String.valueOf(sTotalHeure) + ":" + String.valueOf(sTotalMinute);
        return total;
    }
    
    public static int getJourLibelle(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int jour = calendar.get(Calendar.DAY_OF_MONTH);
        return jour;
    }
    
    /**
     * WEEK_OF_YEAR depends on the default locale's first day of the week and minimal days in the
     * first week, so the same date can get different numbers in different locales.
     */
    public static int getNumeroSemaine(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int numSemaine = calendar.get(Calendar.WEEK_OF_YEAR);
        return numSemaine;
    }
    
    public static int getNumeroSemaineDuMois(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int numSemaine = calendar.get(Calendar.WEEK_OF_MONTH);
        return numSemaine;
    }
    
    
    /**
     * Returns the raw 0-based Calendar.MONTH (January = 0), unlike _numMoisAnnee.
     */
    public static int getMois(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int mois = calendar.get(Calendar.MONTH);
        return mois;
    }
    
    
    
    public static int getHeure(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int heure = calendar.get(Calendar.HOUR_OF_DAY);
        return heure;
    }
    public static int getMinutes(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int minute = calendar.get(Calendar.MINUTE);
        return minute;
    }
    
    /**
     * A fixed date at local midnight, built by encodeDate on each call.
     */
    public static Timestamp getDatePivot2000Vers3000UnitesInsulineEtMultiplicationMiraculeuseDesDci() {
    	return encodeDate(2010,2,8);
    }
    
    
    public static int getSeconde(Timestamp timestamp){
        Calendar calendar = calendar(timestamp);
        int seconde = calendar.get(Calendar.SECOND);
        return seconde;
    }
    
    /**
     * Whole UTC epoch days, with the order of the arguments ignored and both ends counted. The
     * same day gives 1, and 1 March to 3 March gives 3. Local times near midnight can fall on a
     * different UTC day.
     */
    public static int getNombreJours(Timestamp debut, Timestamp fin){
        long dDebut = debut.getTime();
        long dFin = fin.getTime();
        long jDebut = dDebut / 1000/ 3600 / 24;
        long jFin = dFin / 1000/ 3600 / 24;
        return Math.abs((int)(jFin - jDebut)) + 1 ;
    }
    
    /**
     * Adds debut and then each calendar day after it while it is strictly before fin, and always
     * adds fin last. If debut is not before fin, only fin is returned. Mixed times of day can give
     * two entries on the same date: 1 March 00:00 to 3 March 12:00 gives 1, 2 and 3 March at
     * 00:00, then 3 March 12:00.
     */
    public static Vector<Timestamp> getAllDaysBetween(Timestamp debut, Timestamp fin){
        Vector<Timestamp> vecteur = new Vector<>();
        while(debut.before(fin)){
            vecteur.addElement(debut);
            debut = plusJours(debut, 1);
        }
        vecteur.addElement(fin);
        return vecteur;
    }
    
    public static int getAge (Timestamp naissance){
        Timestamp date = now();
        long milliAssure = naissance.getTime();
        Calendar calAssure = Calendar.getInstance();
        calAssure.setTimeInMillis(milliAssure);
        int anneeAssure = calAssure.get(Calendar.YEAR);
        int moisAssure = calAssure.get(Calendar.MONTH)+1;
        int jourAssure = calAssure.get(Calendar.DAY_OF_MONTH);
        long milliNow = date.getTime();
        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(milliNow);
        int anneeNow = calNow.get(Calendar.YEAR);
        int moisNow = calNow.get(Calendar.MONTH)+1;
        int jourNow = calNow.get(Calendar.DAY_OF_MONTH);
        // A birth date later than now returns -1 before any further calculation.
        if (naissance.after(date))
            return -1;
        // Whole years, minus one when this year's birthday has not yet come. Born 10 May 2022 and
        // now 20 March 2024 gives 2 - 1 = 1.
        int anneeDelta = anneeNow - anneeAssure;
        if ((moisAssure > moisNow) || ((moisAssure == moisNow) && jourAssure > jourNow))
            anneeDelta--;
        int moisDelta = moisNow - moisAssure;
        if (moisDelta < 0)
            moisDelta += 12;
        if (jourAssure > jourNow)
            moisDelta--;
        int jourDelta = jourNow - jourAssure;
        int joursComplets = calNow.get(Calendar.DAY_OF_YEAR) - calAssure.get(Calendar.DAY_OF_YEAR);
        while (joursComplets < 0)
            joursComplets += 365;
        Calendar calcul = Calendar.getInstance();
        calcul.setTimeInMillis(milliAssure);
        calcul.set(Calendar.DAY_OF_MONTH,1);
        calcul.add(Calendar.MONTH,1);
        calcul.add(Calendar.DAY_OF_MONTH,-1);
        int joursDansMois = calcul.get(Calendar.DAY_OF_MONTH);;
        if (jourDelta < 0)
            jourDelta += joursDansMois;
        // The braces nest as follows: the else at the "}else{" after semaineDelta belongs to
        // semaineDelta < 2, the next else to the anneeDelta == 0 test, and the last to anneeDelta
        // < 2. So an age of 0 years and under 4 months always returns 0. Otherwise an age under
        // two years returns (months + years*12) / 12, so 10 May 2022 to 20 March 2024 gives (10 +
        // 12) / 12 = 1. Older ages are returned up to 129, and 130 or more gives -1.
        if (anneeDelta < 2){
            if (anneeDelta == 0 && moisDelta < 4){
                int semaineDelta = joursComplets / 7;
                if (semaineDelta < 2){
                    if (joursComplets <= 1)
                        return 0;
                        return 0;
                    }else{
                        return 0;
                    }
                }else{
                    moisDelta += anneeDelta * 12;
                    return moisDelta / 12;
                }
            }else{
                if (anneeDelta < 130)
                    return anneeDelta;
                return -1;
            }
    }

    /**
     * A fixed date at local midnight, built by encodeDate on each call.
     */
    public static Timestamp LOINTAIN_PASSE() {
        return encodeDate(1962,3,18);
    }
    
    /**
     * Reads fixed positions of a "dd?mm?yyyy?hh?mm?ss" string in which each separator can be any
     * single character, such as "05/03/2024 14:05:07". Inputs shorter than 19 characters throw
     * StringIndexOutOfBoundsException.
     */
    public static Timestamp parserDateString(String jjmmaaaahhmmss){
        int jour = new Integer(jjmmaaaahhmmss.substring(0,2));
        int mois =  new Integer(jjmmaaaahhmmss.substring(3,5));
        int annee = new Integer(jjmmaaaahhmmss.substring(6,10));
        int heure = new Integer (jjmmaaaahhmmss.substring(11,13));
        int minute = new Integer (jjmmaaaahhmmss.substring(14,16));
        int seconde = new Integer (jjmmaaaahhmmss.substring(17,19));
        return encodeDate(annee,mois,jour,heure,minute,seconde);
    }
    
    /**
     * The day-of-month of dernierDuMois, so February 2024 gives 29.
     */
    public static int nombreDeJoursDansLeMois(Timestamp jour){
    	return calendar(dernierDuMois(jour)).get(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Days 1 to 28 are returned as they are. Later days become a negative offset from the month
     * end, with the last day always -1. In a 31-day month, day 30 gives 30 - 31 - 1 = -2.
     */
    public static Integer jourRelatifDansLeMois(Timestamp date){
        int jdm = nombreDeJoursDansLeMois(date);
        int jour = calendar(date).get(Calendar.DAY_OF_MONTH);
        if (jour<=28)
            return new Integer(jour);
        else
            return new Integer(jour-jdm-1);
    }
    
    /**
     * Prints one line per day for 365 days starting today: the French short date, a tab, then
     * jourRelatifDansLeMois, advancing by calendar days with plusJours.
     */
    public static void main(String [] args){
        try {
        	Timestamp now = now();
			for (int i=0;i<365;i++) {
        		System.out.print(Trimestre._short(now));
				System.out.println("\t"+Trimestre.jourRelatifDansLeMois(now));
				now=Trimestre.plusJours(now,1);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}


    }
}
