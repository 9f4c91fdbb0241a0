/*
 * Builds a lookup table of holidays and answers whether a given calendar day is a holiday or a
 * Sunday. The constructor reads dates from a classpath resource, adds six fixed dates per year
 * from 2000 to 2200, then splits every date into parallel year, month and day arrays that isFerie
 * scans.
 */
package tools;

import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Scanner;
import java.util.Vector;

public class FetesMobiles
{

  private int annees[];
  private int mois[];
  private int jours[];

  public FetesMobiles()
  {
    // Resolved relative to this class's package; each whitespace-separated token must read as
    // yyyy-mm-dd, because Timestamp.valueOf throws IllegalArgumentException otherwise and
    // construction fails.
    InputStream inputStream=getClass().getResourceAsStream("FETES_MOBILES");

    Vector<Timestamp> fetes=new Vector<Timestamp>();

    Scanner scanner=new Scanner(inputStream);

    // collecter les fetes
    while (scanner.hasNext())
    {
      Timestamp timestamp=Timestamp.valueOf(scanner.next()+" 00:00:00");
      fetes.addElement(timestamp);
    }
    scanner.close();

    // collecter les jours fériés fixes de 2000 à 2200

    for (int a=2000; a<=2200; a++)
    {
      fetes.addElement(Timestamp.valueOf(a+"-01-01 00:00:00"));

      fetes.addElement(Timestamp.valueOf(a+"-05-01 00:00:00"));

      fetes.addElement(Timestamp.valueOf(a+"-07-21 00:00:00"));

      fetes.addElement(Timestamp.valueOf(a+"-11-01 00:00:00"));

      fetes.addElement(Timestamp.valueOf(a+"-11-11 00:00:00"));

      fetes.addElement(Timestamp.valueOf(a+"-12-25 00:00:00"));
    }

    // composer le tableau des fetes

    int size=fetes.size();

    this.annees=new int[size];
    this.mois=new int[size];
    this.jours=new int[size];

    for (int i=0; i<size; i++)
    {
      Timestamp ts=fetes.elementAt(i);

      Calendar calendar=Calendar.getInstance();
      calendar.setTimeInMillis(ts.getTime());

      this.annees[i]=calendar.get(calendar.YEAR);
      // Calendar.MONTH is zero-based (January is 0); isFerie reads the same field, so both sides
      // stay consistent.
      this.mois[i]=calendar.get(calendar.MONTH);
      this.jours[i]=calendar.get(calendar.DATE);
    }
  }

  boolean isFerie(Calendar calendar)
  {
    if (calendar.get(calendar.DAY_OF_WEEK)==Calendar.SUNDAY) return true;

    int annee=calendar.get(calendar.YEAR);
    int mois=calendar.get(calendar.MONTH);
    int jour=calendar.get(calendar.DATE);

    // Linear scan over every entry; duplicate dates do no harm because the first match returns.
    for (int i=0; i<this.mois.length; i++)
    {
      if (this.annees[i]==annee && this.mois[i]==mois && this.jours[i]==jour) return true;
    }

    return false;
  }
}
