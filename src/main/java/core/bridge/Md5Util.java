/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or an empty
 * string if MD5 is unavailable.
 */
package core.bridge;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util{

    public static final String md5(final String s)
    {
        final String MD5 = "MD5";
        String text="";
        try
        {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            
            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
            {
                // The mask stops sign extension: byte -1 would otherwise print as "ffffffff".
                // One-digit values are padded, so 0x0A gives "0a".
                String code=Integer.toHexString(0xFF & aMessageDigest);
                if(code.length()==1)
                    hexString.append('0');
                hexString.append(code);
            }
            text=hexString.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return text;
    }
}
