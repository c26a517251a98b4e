/*
 * Encrypts a string with a fixed RSA public key and returns the ciphertext as single-line Base64
 * text. The constructor builds the key once from a hard-coded modulus and exponent through
 * KeyFactory. Each encrypt call then makes a new Cipher, encrypts the value's UTF-8 bytes in one
 * block and passes the result to Base64Encoder.
 */
package rs.mobile.delta.honda.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Encryptor {

    /**
     * This key is set once per instance by the constructor and reused by every encrypt call.
     */
    private PublicKey publicKey;

    public Encryptor() {
        this.publicKey = loadPublicKey();
    }

    private PublicKey loadPublicKey() {
        try {
            // Modulus and exponent of the RSA public key, as decimal strings
            BigInteger modulus = new BigInteger("131679364516816476736316429322024813048010591691402310456372121336618106911040445154575059866128737897246835973465569979981638283446791220498355843745174243714096840685330460007981902082786888569470103398764287918759359162786167931352379110273734029261066298142249216692754128526769011542158602171035663905819");
            BigInteger exponent = new BigInteger("65537");

            // Create public key from constituent parts
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory fact = java.security.KeyFactory.getInstance("RSA");
            return fact.generatePublic(keySpec);
        } catch (Exception e) {
            // Any failure while building the key is rethrown unchecked, so constructing an
            // Encryptor fails outright instead of leaving publicKey null.
            throw new RuntimeException("Spurious serialisation error", e);
        }
    }

    public String encrypt(String value) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] plaintext = value.getBytes("UTF-8");
        PublicKey key = this.publicKey;

		/* Get an RSA cipher object */
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");

		/* Encrypt the plaintext using the public key */
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plaintext);

        // Passing false for wrap keeps the Base64 output on one line with no CRLF breaks.
        String ciphertext = Base64Encoder.encodeToString(encrypted, false);
        return ciphertext;
    }
}
