/*
 * Seven shared instances and one container-built instance (kind 15) use this class. The kind field
 * changes only resolve and toString; every other interface method behaves the same for all kinds.
 * The static helpers compare a package's single signing certificate with a list of candidates, and
 * the package name and application flags decide how many candidates are accepted. Other methods
 * compute window bounds, read a notification intent from a bundle, hit-test and filter layout
 * nodes, and implement a float decay spec whose methods all return zero.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import androidx.compose.animation.core.AnimationSpecKt;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.jvm.internal.Intrinsics;

public final class PlatformHelper implements WindowBoundsCalculator, Resolver, HitTester, FloatDecaySpec, HitTestFilter, BundleReader, NodeFilter {
    public static PlatformHelper lastInstance;
    public static final PlatformHelper INSTANCE_1 = new PlatformHelper(1);
    public static final PlatformHelper INSTANCE_2 = new PlatformHelper(2);
    public static final PlatformHelper INSTANCE_3 = new PlatformHelper(3);
    public static final PlatformHelper INSTANCE_4 = new PlatformHelper(4);
    public static final PlatformHelper INSTANCE_5 = new PlatformHelper(5);
    public static final PlatformHelper INSTANCE_6 = new PlatformHelper(6);
    public static final PlatformHelper INSTANCE_7 = new PlatformHelper(7);
    public final int kind;

    public PlatformHelper(int i) {
        this.kind = i;
    }

    public PlatformHelper(ComponentContainer container) {
        this.kind = 15;
    }

    /**
     * Returns the first candidate equal to the package's certificate. It returns null when
     * signatures are absent, when there is not exactly one signature, or when no candidate
     * matches, so an empty candidate array always gives null.
     */
    public static final CertificateHash matchSignature(PackageInfo packageInfo, CertificateHash... candidates) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null) {
            return null;
        }
        if (signatureArr.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        CertificateBytes actual = new CertificateBytes(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(actual)) {
                return candidates[i];
            }
        }
        return null;
    }

    /**
     * For a non-null package whose name is neither of the two listed names, every entry of
     * TrustedCertificates.VALUES is tried. For those two names, all entries are tried only when
     * the application flags share a bit with mask 129, and otherwise only VALUES[0] is tried. A
     * null package, null signatures or no match all give false.
     */
    public static final boolean isTrustedPackage(PackageInfo packageInfo) {
        boolean allowAll;
        CertificateHash matchSignature;
        if (packageInfo != null) {
            if (!"com.android.vending".equals(packageInfo.packageName) && !"com.google.android.gms".equals(packageInfo.packageName)) {
                allowAll = true;
            } else {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                allowAll = applicationInfo != null && (applicationInfo.flags & 129) != 0;
            }
            if (packageInfo == null || packageInfo.signatures == null) {
                return false;
            }
            matchSignature = allowAll ? matchSignature(packageInfo, TrustedCertificates.VALUES) : matchSignature(packageInfo, TrustedCertificates.VALUES[0]);
        } else {
            if (packageInfo == null || packageInfo.signatures == null) {
                return false;
            }
            matchSignature = matchSignature(packageInfo, TrustedCertificates.VALUES[0]);
        }
        return matchSignature != null;
    }

    @Override
    public final boolean interceptsNode(Node2 modifierNode) {
        return false;
    }

    @Override
    public final int kindFlags() {
        return 8;
    }

    @Override
    public final boolean equivalent(Object obj, Object obj2) {
        // Compares by value through equals, with two nulls counting as equal, which fits the label
        // that kind 6 returns from toString.
        return Intrinsics.areEqual(obj, obj2);
    }

    @Override
    public final boolean acceptsNode(Node2 modifierNode) {
        return PeerConnector.isPresent(AnimationSpecKt.find(NodeLookup.layoutNodeOf(modifierNode), false));
    }

    @Override
    public final Object resolve(Request2 request2) {
        // Only kind 3 looks up and wraps the background executor. Every other kind, kind 15
        // included, builds a new cleaner, so each such call starts another thread.
        switch (this.kind) {
            case 3:
                Object executor = request2.get(new QualifiedKey(BackgroundExecutor.class, Executor.class));
                // getClass() throws NullPointerException when the request yields no executor,
                // before the cast runs.
                executor.getClass();
                return ExecutorWrappers.wrap((Executor) executor);
            default:
                ReferenceCleaner cleaner = new ReferenceCleaner();
                CleanupAction action = new CleanupAction(1);
                ReferenceQueue queue = cleaner.queue;
                Set references = cleaner.references;
                references.add(new CleanupReference(cleaner, queue, references, action));
                IndexedRunnable task = new IndexedRunnable(14, queue, references, false);
                Thread thread = new Thread(task, "MlKitCleaner");
                // Marked as a daemon so this cleanup thread does not keep the JVM from exiting.
                thread.setDaemon(true);
                thread.start();
                return cleaner;
        }
    }

    @Override
    public final Rect computeBounds(Activity activity) {
        // Reads the bounds from the configuration's window configuration and returns a new Rect
        // copied from them, so callers can change the result without touching the configuration's
        // own object.
        Configuration configuration = activity.getResources().getConfiguration();
        try {
            // The window configuration is a hidden field, so it is read reflectively.
            Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
            declaredField.setAccessible(true);
            Object windowConfiguration = declaredField.get(configuration);
            Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds").invoke(windowConfiguration);
            bounds.getClass();
            return new Rect((Rect) bounds);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            WindowBoundsCalculator.COMPANION.getClass();
            Log.w(WindowMetricsLog.TAG, e);
            return ResourceBoundsCalculator.INSTANCE.computeBounds(activity);
        }
    }

    @Override
    public final long durationNanos(float f) {
        // Each of the five decay-spec methods returns zero for any input, so the spec reports zero
        // duration, velocity, target, value and velocity threshold.
        return 0L;
    }

    @Override
    public final float absVelocityThreshold() {
        return 0.0f;
    }

    @Override
    public final Object read(BundleHolder holder) {
        // Expects holder to wrap a Bundle; a missing or null notification_data entry gives null
        // rather than an empty payload.
        Intent parcelable = (Intent) ((Bundle) holder.unwrap()).getParcelable("notification_data");
        if (parcelable != null) {
            return new NotificationPayload(parcelable);
        }
        return null;
    }

    @Override
    public final void hitTest(LayoutNodeKt layoutNode, long j, HitTestResult hitTestResult, int i, boolean z) {
        NodeChain chain = layoutNode.nodes;
        LayoutNode outer = (LayoutNode) chain.outerCoordinator;
        HitTestKind pointerKind = LayoutNode.POINTER_KIND;
        // Converts position j into the outer coordinator's local space first, because the search
        // starts from that coordinator; it then searches with the semantics kind.
        long localPosition = outer.toLocal(j);
        ((LayoutNode) chain.outerCoordinator).hitTestFrom(LayoutNode.SEMANTICS_KIND, localPosition, hitTestResult, 1, z);
    }

    @Override
    public final float targetValue(float f, float f2) {
        return 0.0f;
    }

    @Override
    public final boolean isFiltered(HitTestResult hitTestResult, LayoutNodeKt layoutNode) {
        return false;
    }

    @Override
    public final float velocityFromNanos(float f, long j) {
        return 0.0f;
    }

    @Override
    public final float valueFromNanos(float f, float f2, long j) {
        return 0.0f;
    }

    @Override
    public final boolean isIncluded(LayoutNodeKt layoutNode) {
        // A node is left out only when it has collapsed semantics that clear semantics; a node
        // without semantics is included.
        SemanticsTree semantics = layoutNode.collapsedSemantics();
        return !(semantics != null && semantics.isClearingSemantics);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only kind 6 has a fixed label; the other kinds use the default Object form.
        switch (this.kind) {
            case 6:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }
}
