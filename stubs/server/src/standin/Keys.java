package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import java.security.spec.MGF1ParameterSpec;

/**
 * The workspace's E3 keys at level 1, where the workspace can hand a user's key to any device the
 * user signs in on: a space master secret, the space's RSA key pair (its private half kept
 * AES-GCM-encrypted with the master secret) and one RSA key pair per user (its private half kept
 * encrypted for the space key), in the forms the app's E3V2Repository reads.
 */
final class Keys {
    static final Base64.Encoder B64 = Base64.getEncoder();
    final SecureRandom random = new SecureRandom();
    final long spaceId;
    final byte[] spaceMasterSecret = new byte[32];
    final KeyPair spaceKeys;
    final Map<Long, KeyPair> userKeys = new HashMap<>();

    Keys(long spaceId) {
        this.spaceId = spaceId;
        random.nextBytes(spaceMasterSecret);
        spaceKeys = newPair();
    }

    static KeyPair newPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }

    static byte[] aesCbc(byte[] key, byte[] iv, byte[] plain) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return aes.doFinal(plain);
    }

    static byte[] rsaOaep(java.security.PublicKey key, byte[] plain) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        return rsa.doFinal(plain);
    }

    /** A conversation's secret as a member's phone opens it: RSA-OAEP with the member's private key. */
    byte[] openSecret(long userId, String wrapped) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
        rsa.init(Cipher.DECRYPT_MODE, user(userId).getPrivate(), new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        return rsa.doFinal(Base64.getDecoder().decode(wrapped));
    }

    KeyPair user(long userId) {
        return userKeys.computeIfAbsent(userId, k -> newPair());
    }

    String userPublicPem(long userId) {
        return pem("PUBLIC KEY", user(userId).getPublic().getEncoded());
    }

    /**
     * The hash a device gives for the user's key it holds: SHA-256 (lower-case hex) of the PKCS#1 "RSA PUBLIC KEY"
     * PEM; a 2048-bit key's X.509 form is that key after a fixed 24-byte header.
     */
    String userPublicKeyHash(long userId) throws Exception {
        byte[] x509 = user(userId).getPublic().getEncoded();
        return java.util.HexFormat.of().formatHex(digest("SHA-256", pem("RSA PUBLIC KEY", Arrays.copyOfRange(x509, 24, x509.length)).trim()));
    }

    String spacePublicPem() {
        return pem("PUBLIC KEY", spaceKeys.getPublic().getEncoded());
    }

    /**
     * The space private key backup (SPKB, level V1): its PEM under a recovery key, as the app's AdminRepositoryImpl makes
     * and opens it (PBKDF2 of the key salted by the space id, AES-GCM with an IV from the key and the salt).
     */
    String spkb(String recoveryKey) throws Exception {
        byte[] salt = Arrays.copyOf(digest("SHA-256", "space_id:" + spaceId), 16);
        byte[] key = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new javax.crypto.spec.PBEKeySpec(recoveryKey.toCharArray(), salt, 10000, 256)).getEncoded();
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, digest("SHA-256", recoveryKey + B64.encodeToString(salt))));
        return B64.encodeToString(gcm.doFinal(pem("PRIVATE KEY", spaceKeys.getPrivate().getEncoded()).getBytes(StandardCharsets.UTF_8)));
    }

    /** The space private key PEM, AES-GCM with the master secret, IV = SHA-256 of the space id. */
    String cipherSpaceKey() throws Exception {
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(spaceMasterSecret, "AES"),
                new GCMParameterSpec(128, digest("SHA-256", String.valueOf(spaceId))));
        return B64.encodeToString(gcm.doFinal(pem("PRIVATE KEY", spaceKeys.getPrivate().getEncoded()).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Two lines: a fresh AES key wrapped for the space key, then the user's private key PEM in
     * AES-CBC with it, IV = first 16 bytes of SHA-1 of "user_id:ID".
     */
    String cipherUserKey(long userId) throws Exception {
        return twoLines(spaceKeys.getPublic(), userId, pem("PRIVATE KEY", user(userId).getPrivate().getEncoded()));
    }

    /** A member's emergency key at level V1: the space private key PEM in the same two lines, for the member's own key. */
    String emergencyKey(long userId) throws Exception {
        return twoLines(user(userId).getPublic(), userId, pem("PRIVATE KEY", spaceKeys.getPrivate().getEncoded()));
    }

    String twoLines(java.security.PublicKey to, long userId, String privatePem) throws Exception {
        byte[] key = new byte[32];
        random.nextBytes(key);
        byte[] iv = Arrays.copyOf(digest("SHA-1", "user_id:" + userId), 16);
        return B64.encodeToString(rsaOaep(to, key)) + "\n"
                + B64.encodeToString(aesCbc(key, iv, privatePem.getBytes(StandardCharsets.UTF_8)));
    }

    /** A PEM in AES-CBC with a socket's session secret, as the client's CipheredResponse types read it. */
    static String forSession(byte[] secret, byte[] iv, String text) {
        try {
            return B64.encodeToString(aesCbc(secret, iv, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
