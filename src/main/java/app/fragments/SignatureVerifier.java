package app.fragments;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Static helpers for checking an RSA signature over a string.
 */
public class SignatureVerifier{

    /**
     * Generate a PublicKey instance from a string containing the
     * Base64-encoded public key.
     */
    public static PublicKey parsePublicKey(String base64PublicKey)
            throws IOException {
        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The decoded bytes must be an X.509 encoded public key. A bad key spec becomes
            // IOException, while a missing RSA provider is thrown unchecked.
            key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;

            throw new IOException(msg);
        }
        return key;
    }

    /**
     * Verifies that the data was signed with the given signature.
     * @param publicKey the public key
     * @param signedData the signed string
     * @param signature the Base64-encoded signature for the data, signed with the private key
     * @return true, if verification was successful
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            // Must match the algorithm the signer used, otherwise verify returns false.
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // The byte form of signedData must equal the bytes that were signed, so its character
            // encoding matters.
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                return false;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        }
        return true;
    }

    /**
     * Null or empty inputs return false before any parsing. A bad key spec throws IOException
     * instead of returning false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if(TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) return false;

        PublicKey key = parsePublicKey(base64PublicKey);

        return verifySignature(key, signedData, signature);
    }
}
