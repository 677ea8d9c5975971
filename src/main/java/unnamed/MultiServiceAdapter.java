/*
 * Bundles unrelated callbacks behind one class. It holds a ChaCha20Poly1305 parameter and key
 * codec with AEAD primitive creation, JSON-to-bytes encoders, dependency factories, colour
 * transfer curves, a failure logger and static throw helpers. The byte tag set at construction
 * picks the branch in apply, create and transfer. The codec methods, createPrimitive and onFailure
 * ignore the tag. The codec maps the variant to and from the proto output prefix type.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

// Multi-purpose adapter; the type tag selects the behaviour of the tagged methods
public final class MultiServiceAdapter implements ParameterDecoder, ParameterEncoder, KeyDecoder, KeyEncoder, PrimitiveFactory, ValueTransformer, InstanceFactory, TransferFunction, FailureListener {
    public final byte type;

    // Parses ChaCha20Poly1305 parameters from a key template
    @Override
    public KeyParameters decodeParameters(ParametersRecord serialized) throws GeneralSecurityException {
        // Any other key type is reported with its URL and yields null instead of an exception.
        KeyTemplateProto protoKey = (KeyTemplateProto) serialized.proto;
        if (!protoKey.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            ErrorLogger.reportWithValue(protoKey.getTypeUrl(), "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: ");
            return null;
        }
        try {
            // The parsed message is discarded: parsing only checks that the bytes are well formed,
            // because the resulting parameters carry nothing but the variant.
            ChaChaParamsProto.parseFrom(protoKey.getValue(), ProtoExtensions.empty());
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e);
        }
        KeyVariant variant = VariantConverter.toVariant(protoKey.getOutputPrefixType());
        return new ChaChaParameters(variant);
    }

    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 15:  // crash report to JSON bytes
                CrashReport report = (CrashReport) input;
                // Tag 15 encodes with the JSON report encoder, then uses the UTF-8 charset looked
                // up by name.
                return ReportEncoders.JSON.encode(report).getBytes(Charset.forName("UTF-8"));
            default:  // session event to JSON bytes
                SessionEventRecord event = (SessionEventRecord) input;
                String json = SessionEventData.EVENT_ENCODER.encode(event);
                // The log text is fixed and is written for every event encoded here, whatever that
                // event's type.
                Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
                byte[] bytes = json.getBytes(TextCharsets.UTF_8);
                return bytes;
        }
    }

    // Creates the AEAD primitive, using the first implementation when it is supported
    @Override
    public Object createPrimitive(KeyBase input) throws GeneralSecurityException {
        ChaChaKey key = (ChaChaKey) input;
        // The native check runs on each call; otherwise the pure Java implementation is built from
        // the same key.
        return NativeChaChaAead.isSupported() ? NativeChaChaAead.create(key) : JavaChaChaAead.create(key);
    }

    // Serializes ChaCha20Poly1305 parameters into a key template
    @Override
    public ParametersRecord encodeParameters(KeyParameters kw) {
        ChaChaParameters params = (ChaChaParameters) kw;
        KeyTemplateBuilder builder = KeyTemplateProto.newBuilder();
        builder.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        // The value is always the default parameters message, so encoded templates differ only in
        // output prefix.
        builder.setValue(ChaChaParamsProto.getDefaultInstance().toByteString());
        builder.setOutputPrefixType(VariantConverter.toOutputPrefix(params.variant));
        return ParametersRecord.of((KeyTemplateProto) builder.build());
    }

    // Parses a serialized ChaCha20Poly1305 key
    @Override
    public KeyBase decodeKey(SerializedForm expr) throws GeneralSecurityException {
        KeyAccess access = KeyAccess.DEFAULT;
        KeyRecord record = (KeyRecord) expr;
        if (record.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            try {
                ChaChaKeyProto proto = ChaChaKeyProto.parseFrom(record.value, ProtoExtensions.empty());
                // A key whose proto version is anything but 0 is refused with
                // GeneralSecurityException.
                if (proto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                // The raw bytes are copied into secret key storage under the default access token,
                // and the record's id requirement passes through unchanged.
                return ChaChaKey.create(VariantConverter.toVariant(record.outputPrefix),
                        SecretKeyBytes.copyFrom(proto.getKeyValue().toByteArray(), access), record.idRequirement);
            } catch (ProtoParseException e) {
                // A malformed key proto is reported and yields null, while a wrong version throws
                // instead.
                ErrorLogger.report("Parsing ChaCha20Poly1305Key failed");
                return null;
            }
        }
        // throwIllegalArgument always throws, so the return below is never reached; Java just
        // cannot tell that the void helper never returns.
        throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
        return null;
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (this.type) {
            case 16:
                {
                    Set transport = container.setOf(QualifiedClass.of(LibraryVersionInfo.class));
                    // Lazily created shared registry
                    VersionRegistry factory = VersionRegistry.instance;
                    // Double-checked creation: the second read inside the class lock stops two
                    // threads from each installing their own registry.
                    if (factory == null) {
                        synchronized (VersionRegistry.class) {
                            factory = VersionRegistry.instance;
                            if (factory == null) {
                                factory = new VersionRegistry((byte) 0);
                                VersionRegistry.instance = factory;
                            }
                        }
                    }
                    return new UserAgentPublisher(transport, factory);
                }
            // Tags 19, 20 and 21 each unwrap a different registrar field and cast it to a
            // scheduled executor.
            case 19:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 20:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 22:
                LazyValue unused = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            default:
                // Every tag other than 16 and 19 to 22 delegates to the installations registrar.
                return FirebaseInstallationsRegistrar.a(container);
        }
    }

    // Serializes a ChaCha20Poly1305 key
    @Override
    public KeyRecord encodeKey(KeyBase input) throws GeneralSecurityException {
        ChaChaKey chaCha20Key = (ChaChaKey) input;
        KeyAccess registry = KeyAccess.DEFAULT;
        ChaChaKeyProtoBuilder builder = ChaChaKeyProto.newBuilder();
        // Reading the key bytes requires the access token; the bytes are then copied in full, from
        // offset 0, into the proto.
        byte[] keyMaterial = chaCha20Key.keyBytes.toByteArray(registry);
        builder.setKeyValue(LiteralBytes.copyFrom(keyMaterial, 0, keyMaterial.length));
        ChaChaKeyProto keyData = (ChaChaKeyProto) builder.build();

        OutputPrefix parameters = VariantConverter.toOutputPrefix(chaCha20Key.parameters.variant);

        Integer idRequirement = chaCha20Key.idRequirement;
        // Stores the key as symmetric material under the same type URL that decodeKey checks when
        // it reads the key back.
        KeyRecord result = KeyRecord.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", keyData.toByteString(), KeyMaterialKind.SYMMETRIC, parameters, idRequirement);

        return result;
    }

    // Colour transfer curves
    @Override
    public double transfer(double r) {
        switch (this.type) {
            case 9:  // sRGB-style curve, linear to encoded
                {
                    // Works on the magnitude and restores the sign with copySign, so -x maps to
                    // minus the result for x. For example, 0.5 gives about 0.735, while 0.001 is
                    // below the threshold and is scaled linearly to about 0.0129.
                    double rr = r < 0.0 ? -r : r;
                    return Math.copySign(rr >= 0.0031308049535603718
                            ? (Math.pow(rr, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : rr / 0.07739938080495357, r);
                }
            case 10:  // sRGB-style curve, encoded to linear
                {
                    double rr = r < 0.0 ? -r : r;
                    // Inverse of case 9: 0.735 returns to about 0.5, 0.5 gives about 0.214, and
                    // 0.01 is below 0.04045 and is scaled linearly to about 0.000774.
                    return Math.copySign(rr >= 0.04045 ? Math.pow(0.9478672985781991 * rr + 0.05213270142180095, 2.4)
                            : rr * 0.07739938080495357, r);
                }
            case 11:
                {
                    float[] values = ColorSpaceDouble.referenceValues;
                    // Tags 11 and 12 encode and decode with the hybrid curve, and tag 13 and the
                    // default do the same with the perceptual curve, all computed in
                    // ColorSpaceDouble.
                    return ColorSpaceDouble.encodeHybrid(ColorSpaceDouble.hybridCurve, r);
                }
            case 12:
                {
                    float[] values = ColorSpaceDouble.referenceValues;
                    return ColorSpaceDouble.decodeHybrid(ColorSpaceDouble.hybridCurve, r);
                }
            case 13:
                {
                    float[] values = ColorSpaceDouble.referenceValues;
                    return ColorSpaceDouble.encodePerceptual(ColorSpaceDouble.perceptualCurve, r);
                }
            default:
                {
                    float[] values = ColorSpaceDouble.referenceValues;
                    return ColorSpaceDouble.decodePerceptual(ColorSpaceDouble.perceptualCurve, r);
                }
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception is only logged, and is neither rethrown nor retried here.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
    }

    /**
     * Tags named by the switches here are 9 to 13, 15, 16 and 19 to 22; any other tag falls to
     * each method's default branch.
     */
    public MultiServiceAdapter(byte type) {
        this.type = type;
    }

    public MultiServiceAdapter(ProvidedDependency dependency) {
        // Fixes tag 18, which no switch names, so apply, create and transfer all take their
        // defaults; the dependency is not stored.
        this.type = 18;
    }

    // Static helper methods that always throw
    public static void throwAssertionError(Object msg) {
        throw new AssertionError(msg);
    }

    public static void throwIllegalStateWithValue(Object value, String prefix) {
        // The message is the prefix followed by the value's string form, so prefix "Bad: " with
        // value 7 gives "Bad: 7".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static void throwIllegalArgumentWithOffset(String msg, long offset) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(offset);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwIoExceptionWithValue(Object value, String prefix) throws java.io.IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        // Unlike the other helpers this throws a checked IOException, so callers must declare or
        // catch it.
        throw new java.io.IOException(sb.toString());
    }

    public static void throwIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }
}
