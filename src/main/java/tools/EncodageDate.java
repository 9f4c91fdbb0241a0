package tools;

import java.sql.Timestamp;
import java.util.Calendar;

/**
 *
 * un appel a la création avec les valeurs brutes et un appel a getTimestamp() permet de
 * renvoyer le timestamp correspondant.
 */
public class EncodageDate
{
  /**
   * valeur de la date sous forme textuelle: peut etre un simple jour, un jour/mois,
   * un jour/mois/annee, une date tronquee de son jour ou de son mois, un format complet....
   */
  private String valeur;

  /**
   * valeur de l'heure sous forme textuelle (hh:mm:ss): ce peut etre à null,
   * car les dates sont supposees donnees sans heure precise donc reset a 00:00:00
   */
  private String heure;

  /**
   * methode : EncodageDate
   * constructeur classique
   *
   * @param valeur la valeur a decoder, sous n'importe quelle forme.
   * @param heure doit etre renseigné au format 00:00:00 si possible, sinon peut etre null;
   * la forme 0:00:00 est completee en 00:00:00.
   */
  public EncodageDate(String valeur, String heure)
  {
    this.valeur = valeur;
    this.heure  = (heure == null ? "00:00:00" : heure);
    if (this.heure.charAt(1) == ':') this.heure = "0"+this.heure;
  }

  /**
   * methode : getTimestamp
   * Decoder la valeur fournie en arguments du constructeur
   * @return : la valeur decodee sous forme de Timestamp, et null si erreur.
   */
  public Timestamp getTimestamp()
  {
    Timestamp amen=null;// par defaut
    String date="";
    int jour= -1,mois=-1,annee= -1;

    // 1
    if ((valeur==null) || (valeur.equals("")))
    {
      // cas impossible à résoudre
      return null;
    }

    this.valeur= this.valeur.replace("\r","");
    this.valeur= this.valeur.replace("\n","");

    int taille=valeur.length();

    try
    {

      if ((taille==1) || (taille==2))
      {
        // 1 / 2 jour du mois courant
        date=this.valeur;
        date=thisYear()+"-"+thisMonth()+"-"+date+ " " +this.heure;
      }

      // 2
      if ((taille>=3) && (taille<=5))
      {
        // 3 / 4 / 5 caracteres avec un seul separateur
        String separateur[]=detecterSeparateur(valeur);
        if ((separateur[0]!=null) && (separateur[1]==null))
        {
          // 1.00 vers 2000 / 01 / 01
          // 10.00 vers 2000 / 10 / 01
          // 1.04 ou 1.4 vers 2004 / 01 / 01
          // 10.04 ou 10.4 vers 2004 / 10 / 01
          int pos=valeur.indexOf(separateur[0]);
          int part1=Integer.parseInt(valeur.substring(0,pos));
          int part2=Integer.parseInt(valeur.substring(pos+1,valeur.length()));

          if (part1>12)
          {
            if (part1>31)
            {
              int lg=4-String.valueOf(part1).length();
              // test expérimental
              date="2";
              for (int i=1; i<lg; i++) date+="0";
              date+=part1+"-"+part2+"-"+"01 "+heure;
            }
            else
            {
              // 10/05
              if (part2>12)
              {
                date=null;
              }
              else
              {
                date=this.thisYear()+"-"+part2+"-"+part1+ " " +heure;
              }
            }
          }
          else
          {
            // 1/04 ou 01/04
            if (part2>9) date="20"+part2+"-"+part1+"-"+"01 "+heure;
            else date="200"+part2+"-"+part1+"-"+"01 "+heure;
          }
        }
      }

      // 3
      if ((taille>=5) && (taille<=10))
      {
        // 5 / 6 / 7 / 8 / 9 / 10 caracteres
        // vers AAAA / MM / DD ayant une validité logique
        String separateur[]=detecterSeparateur(valeur);
        if (separateur[0]==null && separateur[1]==null)
        {
          // 5 / 6 / 7 / 8 pas de ponctuation
          date=decoderNombre(this.valeur);
        }
        if (separateur[1]!=null)
        {
          // 5 / 6 / 7 / 8 / 9 / 10 ponctuée
          int pos1=valeur.indexOf(separateur[0]);
          String tmp=valeur.substring(pos1+1,valeur.length());
          int pos2=pos1+1+tmp.indexOf(separateur[1]);

          int part1=Integer.parseInt(valeur.substring(0,pos1));
          int part2=Integer.parseInt(valeur.substring(pos1+1,pos2));
          int part3=Integer.parseInt(valeur.substring(pos2+1,valeur.length()).trim());

          if ((part1>=1) && (part1<=31))
          {
            // ce peut etre un jour
            jour=part1;
            if ((part2>=1) && (part2<=12))
            {
              mois=part2;
            }
            else
            {
              jour=part2;
              mois=part1;
            }
            if (part3>=2000) annee=part3;
            else
            if ((part3>=1) && (part3<=99)) annee=2000+part3;
            else
            if (part3>1900) annee=part3;
            else annee= -1;
          }
          else
          {
            // ce n'est pas un jour....
            if (part1>=2000) annee=part1;
            if ((part2>=1) && (part2<=12))
            {
              mois=part2;jour=part3;
            }
            else
            {
              jour=part2;mois=part3;
            }
          }
        }

        if ((annee!= -1) && (mois!= -1) && (jour!= -1))
        {
          String sMois=""+mois;
          if (mois<10) sMois="0"+mois;
          String sJour=""+jour;
          if (jour<10) sJour="0"+jour;
          date=annee+"-"+sMois+"-"+sJour+ " " +heure;
        }
      }
      System.out.println(date+" -> "+heure);
      amen=Timestamp.valueOf(date);
    } catch (Exception e)
    {
      e.printStackTrace();
      amen=null;
    }
    return amen;
  }

  // --------------------------------------------------------------
  private static String[] detecterSeparateur(String texte)
  {
  /**
    description : detecter le type de séparateur par exemple 05-06-1995 ===> "-",
   donc nous avons trois données separees par des separateurs
   */
    String sepa[]=new String[2];// il peut y avoir deux types differents !

    if ((texte.equals("n/a")) || (texte==null)) return sepa;
    int i=0;

    char c;
    for (int l=0; l<texte.length(); l++)
    {
      try
      {
        String carac=texte.substring(l,(l+1)); // pour charAt
        c=carac.charAt(0);
        if (!isDigit(c))
        {
          sepa[i]=texte.substring(l,(l+1));
          i++;
        }
      } catch (Exception e)
      {
      }
    }
    return sepa;
  }

//--------------------------------------------------------------------------
  private static boolean isDigit(char digit)
  {
    /**
     * description : Renvoie si le caractère 'digit' est un chiffre
     @param digit : caractère a tester
   */

    if ("0123456789".indexOf(digit)>=0) return true;

    return false;
  }


  // ---------------------------------------------------
  private static String decoderNombre(String texte)
  {
  /**
   * description : En entrée un nombre de 5 a 8 chiffres sans separateur:
   * mois suivi de l'annee, annee suivie du mois, jour mois annee ou annee mois jour
   @param texte : la date à analyser (sous forme d'un String)
   @return date : un String au format AAAA-MM-JJ hh:mm:ss.f
   */
    boolean trouve=false;
    String part1=null,part2=null,part3=null;

    int taille=texte.length();
    String date=null;
    Timestamp time=null;

    if (taille==5)
    {
      for (int essai=1; ((essai<=2) && (!trouve)); essai++)
      {
        if (essai==1)
        {

          part1=texte.substring(0,1);
          part2=texte.substring(1,texte.length());
          date=part2+"-"+part1+"-01 00:00:00";
          try
          {
            if (Integer.parseInt(part2)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
        if (essai==2)
        {
          part1=texte.substring(0,(taille-1));
          part2=texte.substring((taille-1),texte.length());
          date=part1+"-"+part2+"-01 00:00:00";
          try
          {
            if (Integer.parseInt(part1)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
      }
    }
    if ((taille==6) && (!trouve))
    {
      for (int essai=1; ((essai<=2) && (!trouve)); essai++)
      {
        if (essai==1)
        {
          part1=texte.substring(0,2);
          part2=texte.substring(2,texte.length());
          date=part2+"-"+part1+"-01 00:00:00";
          try
          {
            if (Integer.parseInt(part2)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
        if (essai==2)
        {
          part1=texte.substring(0,(taille-2));
          part2=texte.substring((taille-2),texte.length());
          date=part1+"-"+part2+"-01 00:00:00";
          try
          {
            if (Integer.parseInt(part1)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
      }
    }

    if ((taille==7) && (!trouve))
    {
      for (int essai=1; ((essai<=2) && (!trouve)); essai++)
      {
        if (essai==1)
        {
          part1=texte.substring(0,1);
          part2=texte.substring(1,3);
          part3=texte.substring(3,texte.length());
          date=part3+"-"+part2+"-"+part1+" 00:00:00";
          try
          {
            if (Integer.parseInt(part3)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
        if (essai==2)
        {
          part1=texte.substring(0,4);
          part2=texte.substring(4,5);
          part3=texte.substring(5,texte.length());
          date=part1+"-"+part2+"-"+part3+" 00:00:00";
          try
          {
            if (Integer.parseInt(part1)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
      }
    }

    if ((taille==8) && (!trouve))
    {
      for (int essai=1; ((essai<=2) && (!trouve)); essai++)
      {
        if (essai==1)
        {
          part1=texte.substring(0,2);
          part2=texte.substring(2,4);
          part3=texte.substring(4,texte.length());
          date=part3+"-"+part2+"-"+part1+" 00:00:00";
          try
          {
            if (Integer.parseInt(part3)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
        if (essai==2)
        {
          part1=texte.substring(0,4);
          part2=texte.substring(4,6);
          part3=texte.substring(6,texte.length());
          date=part1+"-"+part2+"-"+part3+" 00:00:00";
          try
          {
            if (Integer.parseInt(part1)>=2000)
            {
              time=Timestamp.valueOf(date);
              trouve=true;
            }
          } catch (Exception e)
          {
          }
        }
      }
    }
    return time.toString();
  }

  public static String thisMonth()
  {
    Calendar calendar=Calendar.getInstance();
    calendar.setTime(new Timestamp(System.currentTimeMillis()));
    int mois=calendar.get(calendar.MONTH);
    mois++;
    return String.valueOf(mois);
  }

  public static String thisYear()
  {
    Calendar calendar=Calendar.getInstance();
    calendar.setTime(new Timestamp(System.currentTimeMillis()));
    int annee=calendar.get(calendar.YEAR);
    return String.valueOf(annee);
  }
}
