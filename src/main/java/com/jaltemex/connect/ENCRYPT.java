/*
 * Turns a string into printable characters and back by regrouping its bits. Each ISO-8859-1 byte
 * is split into eight bits, least significant first. The bit stream is cut into groups of six, and
 * each group's value, 0 to 63, selects a character from one AUTHORIZED row. DECRYPTE reverses the
 * lookup with indexOf and packs the bits back into bytes. The path argument picks the row, so both
 * directions need paths that select the same one.
 */
package com.jaltemex.connect;

import java.io.UnsupportedEncodingException;

public class ENCRYPT
{
    /**
     * Rows 0 to 9 are reached by numeric paths and row 10 by any path that is not an integer. Each
     * row must hold at least 64 characters with none repeated, since indexes up to 63 are read and
     * indexOf must give them back.
     */
    private static final String[] AUTHORIZED = {"0aAz1BeC2rDt3EyF4uGi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmTwUxVcWvXbYnZ_!", 
                                           "0aAz1BeC2rsL8dMf9NgOhPjQkRlSmTwUxVcWvXbYDt3EyF4uGi5HoI6pJq7KnZ_!",
                                           "0aAz1BGi5HoI6pJq7KsL8dMfeC2rDt3EyF4u9NgOhPjQkRlSmTwUxVcWvXbYnZ_!",
                                           "0aAzi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmTwUxVcWvXbYnZ1BeC2rDt3EyF4uG_!",
                                           "0xVcWvXbYnZ_!aAz1BeC2rDt3EyF4uGi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmTwU",
                                           "0BeC2rDt3EyF4uGi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmaAz1TwUxVcWvXbYnZ_!",
                                           "Z_!0aAz1BeC2rDt3EyF4uGi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmTwUxVcWvXbYn",
                                           "0aAz1Bf9NeC2rDt3EyF4uGi5HoI6pJq7KsL8dMgOhPjQkRlSmTwUxVcWvXbYnZ_!",
                                           "0aAz1Be2rDt3EyF4uGi5HoI6pJq7KsL8dMf9NgOhPjQkRlSmTwUxVcWvXCbYnZ_!",
                                           "8d0aAz1BeC2rDt3EyF4uGi5!HoI6pJq7KsLMf9NgOhPjQkRlSmTwUxVcWvXbYnZ_",
                                           "8d0aAz1BeSmTwUxVcWvXbYC2rDt3EyF4uGi5!HoI6pJq7KsLMf9NgOhPjQkRlnZ_"};
    
    
    
    public static String ENCRYPTE(String toEncrypt, String path) throws UnsupportedEncodingException
    {
        int ipath = -1;
        
        try
        {
            // Only the last digit counts: 12756 gives 6, and -3 gives -3 + 10 = 7.
            ipath = Integer.parseInt(path)%10;
            if (ipath <0) ipath += 10;
        }
        catch (Exception e) 
        {                      
            // Anything Integer.parseInt rejects, null included, selects row 10.
            ipath = 10;
        }

        
        // Characters that ISO-8859-1 cannot encode are replaced here, so they do not come back
        // unchanged.
        byte[] bs = toEncrypt.getBytes("ISO-8859-1");
        boolean[] boos = new boolean[bs.length * 8];
        int offset = 0;
        for (int c = 0; c < bs.length; c++)
        {
            byte b = 1;
            for (int i=0; i<8; i++)
            {
                boos[offset++]=((bs[c] & b) == b);
                // The mask doubles each pass. The cast makes the eighth mask -128, and because
                // both sides sign-extend the same way, the comparison still tests that bit.
                b = (byte)(b * 2);
            }
        }
        // (length + 5) / 6 rounds up, so one byte (8 bits) fills 2 groups with the last 4 bits
        // false. One byte thus becomes 2 characters, and 3 bytes become 4.
        boolean[][] par6 = new boolean[(boos.length+5)/6][6];
        for (int i=0; i<boos.length; i++)
        {
            int hi = i / 6;
            int lo = i % 6;
            par6[hi][lo] = boos[i];
        }
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<par6.length; i++)
        {
            int ofs = 0;
            int add = 1;
            for (int o=0; o<6; o++)
            {
                // Bit o adds 2^o, so the earliest bit in the stream is the lowest bit of the
                // index.
                if (par6[i][o]) ofs += add;
                add *= 2;
            }
            buf.append(""+ AUTHORIZED[ipath].charAt(ofs));
        }
        return buf.toString();    
    }
    
    
    
    
    public static String DECRYPTE(String toDecrypt, String path) throws UnsupportedEncodingException
    {
        int ipath = -1;
        
        try
        {
            ipath = Integer.parseInt(path)%10;
            if (ipath <0) ipath += 10;
        }
        catch (Exception e) 
        {                      
            ipath = 10;
        }
        
        int[] of6 = new int[toDecrypt.length ()];
        
        boolean[] boos = new boolean[of6.length*6];
        
        int index = 0;
        
        for (int i6=0; i6<of6.length; i6++)
        {
            char c = toDecrypt.charAt(i6);
            // indexOf gives -1 for a character not in the row, and -1 has all six low bits set, so
            // that character decodes as 63.
            int bm6 = AUTHORIZED[ipath].indexOf(c);
            int m6 = 1;
            for (int o6=0; o6<6; o6++)
            {
                boos[index++] = ((bm6 & m6) == m6);
                m6 *= 2;
            }
        }
        // Bits past the last full byte are dropped, which removes the padding: 2 characters give
        // 12 bits, of which 8 make one byte.
        int booslen = ((boos.length/8)*8);
        byte[] bs = new byte[booslen/8];
        byte bm8 = 0;
        byte m8 = 1;
        for (int i=0; i<booslen; i++)
        {
            int hi = i/8;
            int lo = i%8;
            if (boos[i]) bm8 += m8;
            // At the eighth bit the byte mask becomes -128, so adding it sets the sign bit. Both
            // counters reset once a byte is complete.
            m8 *= 2;
            if (lo == 7)
            {
                bs[hi] = bm8;
                m8 = 1;
                bm8 = 0;
            }
        }
        return new String(bs, "ISO-8859-1");
    }
    
    
    
    public static void main(String[] args)
    {
        try
        {
            String origine = 
                    "\tLa vie antérieure\r\n" + 
                    "\r\n" + 
                    "J'ai longtemps habité sous de vastes portiques\r\n" + 
                    "Que les soleils marins teignaient de mille feux\r\n" + 
                    "Et que leurs grands piliers droits et majestueux,\r\n" + 
                    "Rendaient pareils, le soir, aux grottes basaltiques.\r\n" + 
                    "Les houles, en roulant les images des cieux,\r\n" + 
                    "Mêlaient d'une façon solennelle et mystique\r\n" + 
                    "Les tout-puissants accords de leur riche musique\r\n" + 
                    "Aux couleurs du couchant reflété par mes yeux.\r\n" + 
                    "C'est là que j'ai vécu dans les voluptés calmes,\r\n" + 
                    "Au milieu de l'azur, des vagues, des splendeurs\r\n" + 
                    "Et des esclaves nus, tout imprégnés d'odeurs,\r\n" + 
                    "Qui me rafraîchissaient le front avec des palmes,\r\n" + 
                    "Et dont l'unique soin était d'approfondir\r\n" + 
                    "Le secret douloureux qui me faisait languir.\r\n" + 
                    "\r\n" + 
                    "\t\tCharles Baudelaire";
            System.out.println(origine);
            String enc = ENCRYPT.ENCRYPTE(origine, "12756");
            System.out.println("ENC: " + enc);
            // 12756 and 16 both reduce to row 6, so decoding with a different path still restores
            // the text.
            String dec = ENCRYPT.DECRYPTE(enc, "16");
            System.out.println("DEC: " + dec);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
