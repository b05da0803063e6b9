/*
 * Keeps one X25519 key pair across runs by storing its 32-byte private key in a file in the app's
 * files directory, encrypted with an AES-256-GCM key held in the keystore under a fixed alias.
 * loadOrCreateKeyPair first tries to load the pair: it reads the file, splits off the IV, decrypts
 * the key and rebuilds the public key. If the file or the keystore entry is missing, or the data
 * does not decrypt, it makes a new pair, encrypts it and overwrites the file. Checked exceptions
 * leave the method unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class NoiseKeyStorage {
   public static final NoiseKeyStorageCompanion Companion = new NoiseKeyStorageCompanion();
   public final Context context;
   public final String keyAlias;
   public final String fileName;
   /**
    * Holds the value that getKeyStore casts to KeyStore; every keystore lookup in this class goes
    * through it.
    */
   public final LazyValue keyStoreLazy;

   public NoiseKeyStorage(Context context) {
      this.context = context;
      // The alias and file name are fixed, so every instance reads and writes the same keystore
      // entry and the same file.
      this.keyAlias = "airbridge.noise.static.master";
      this.fileName = "noise_static.bin";
      IndexedSupplier initializer = new IndexedSupplier(27);
      this.keyStoreLazy = new LazyValue(initializer);
   }

   public final KeyStore getKeyStore() {
      return (KeyStore) this.keyStoreLazy.getValue();
   }

   public final X25519KeyPair loadOrCreateKeyPair() {
      try {
         Context context = this.context;
         String fileName = this.fileName;
         boolean exists = new File(context.getFilesDir(), fileName).exists();
         String keyAlias = this.keyAlias;
         X25519KeyPair keyPair;
         // Loading is tried only when both the file and the keystore entry exist; otherwise
         // keyPair stays null and a new pair is made below.
         if (exists && this.getKeyStore().containsAlias(keyAlias)) {
            File file = new File(context.getFilesDir(), fileName);
            FileInputStream stream = new FileInputStream(file);
            byte[] data;
            try {
               long length = file.length();
               if (length > 2147483647L) {
                  throw new OutOfMemoryError("File " + file + " is too big (" + length
                        + " bytes) to fit in memory.");
               }
               int size = (int) length;
               data = new byte[size];
               int remaining = size;
               int offset = 0;
               // read may return fewer bytes than asked for, so the loop keeps reading until the
               // expected length is filled or the stream ends.
               while (remaining > 0) {
                  int read = stream.read(data, offset, remaining);
                  if (read < 0) {
                     break;
                  }
                  remaining -= read;
                  offset += read;
               }
               // The file ended before its reported length, so the array is cut down to the bytes
               // actually read.
               if (remaining > 0) {
                  data = Arrays.copyOf(data, offset);
               } else {
                  // The file grew after its length was taken, so the extra bytes are gathered and
                  // appended after the first size bytes; a negative total means the int sum
                  // overflowed.
                  int next = stream.read();
                  if (next != -1) {
                     ExposedByteArrayOutputStream extra = new ExposedByteArrayOutputStream(8193);
                     extra.write(next);
                     StreamUtils.copy(stream, extra);
                     int total = extra.size() + size;
                     if (total < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                     }
                     byte[] buffer = extra.getBuffer();
                     data = Arrays.copyOf(data, total);
                     System.arraycopy(buffer, 0, data, size, extra.size());
                  }
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(stream, e);
               }
            }
            stream.close();
            // Stored layout: 12-byte GCM IV followed by the encrypted private key
            if (data.length > 12) {
               byte[] iv = ArraysKt.copyOfRange(data, 0, 12);
               byte[] encrypted = ArraysKt.copyOfRange(data, 12, data.length);
               KeyStore.Entry entry = this.getKeyStore().getEntry(keyAlias, null);
               KeyStore.SecretKeyEntry secretEntry;
               // An entry of any other kind under the alias yields null here, which leads to a new
               // pair being made.
               if (entry instanceof KeyStore.SecretKeyEntry) {
                  secretEntry = (KeyStore.SecretKeyEntry) entry;
               } else {
                  secretEntry = null;
               }
               if (secretEntry != null) {
                  SecretKey secretKey = secretEntry.getSecretKey();
                  if (secretKey != null) {
                     Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                     // Mode 2 is Cipher.DECRYPT_MODE. doFinal checks the 128-bit tag and throws if
                     // the key or the data do not match; such a file gets a fresh pair below.
                     cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
                     byte[] privateKey;
                     try {
                        privateKey = cipher.doFinal(encrypted);
                     } catch (GeneralSecurityException e) {
                        privateKey = null;
                     }
                     if (privateKey == null) {
                        keyPair = null;
                     } else {
                        // A wrong-length result is reported and the method returns null without
                        // making a new pair, unlike the other failed loads, which fall through to
                        // creation.
                        if (privateKey.length != 32) {
                           ErrorReporter.error("decrypted X25519 private key has wrong length: " + privateKey.length);
                           return null;
                        }
                        if (privateKey.length != 32) {
                           ErrorReporter.warning("X25519 private key must be 32 bytes");
                           return null;
                        }
                        // The public key is rebuilt from the decrypted private key, which is why
                        // only the private key is stored in the file.
                        X25519Generator generator = new X25519Generator(0, privateKey);
                        keyPair = new X25519KeyPair(privateKey, Objects.requireNonNull(Bytes.encode(generator.publicKey().bytes)));
                     }
                  } else {
                     keyPair = null;
                  }
               } else {
                  keyPair = null;
               }
            } else {
               keyPair = null;
            }
         } else {
            keyPair = null;
         }
         if (keyPair == null) {
            SecretKey secretKey;
            // An existing keystore key is reused, so a new pair is still encrypted under the old
            // key. If that entry is not a SecretKeyEntry, the cast throws and the error leaves the
            // method.
            if (this.getKeyStore().containsAlias(keyAlias)) {
               KeyStore.Entry entry = this.getKeyStore().getEntry(keyAlias, null);
               secretKey = ((KeyStore.SecretKeyEntry) entry).getSecretKey();
            } else {
               KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
               // Purpose 3 combines encrypt and decrypt. Randomized encryption is required, so the
               // keystore chooses the IV and the caller may not supply one.
               keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, 3).setBlockModes("GCM")
                     .setEncryptionPaddings("NoPadding").setKeySize(256).setRandomizedEncryptionRequired(true)
                     .build());
               secretKey = keyGenerator.generateKey();
            }
            X25519Generator generator = new X25519Generator(new SecureRandom());
            byte[] privateKey = Bytes.encode(generator.privateKey);
            X25519KeyPair created = new X25519KeyPair(Objects.requireNonNull(privateKey), Objects.requireNonNull(Bytes.encode(generator.publicKey().bytes)));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the provider generates one, which
            // is read back with getIV and stored in front of the ciphertext.
            cipher.init(1, secretKey);
            byte[] encrypted = cipher.doFinal(privateKey);
            byte[] iv = cipher.getIV();
            // The loader always takes exactly 12 bytes off the front, so any other IV length is
            // reported and the method returns null without writing the file.
            if (iv.length == 12) {
               File file = new File(context.getFilesDir(), fileName);
               byte[] payload = ArraysKt.plus(iv, encrypted);
               // Opening the stream replaces any old file contents, including a file that failed
               // to decrypt.
               FileOutputStream stream = new FileOutputStream(file);
               try {
                  stream.write(payload);
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     CloseableKt.closeFinally(stream, e);
                  }
               }
               stream.close();
               return created;
            }
            ErrorReporter.error("AES-GCM IV unexpected length: " + iv.length);
            return null;
         }
         return keyPair;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
