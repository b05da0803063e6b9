/*
 * Builds a barcode ScannerClient. compute takes the shared Component from the Registry, then a
 * Detector keyed by a new Options(256) and an Executor, both from that Component. It names the
 * library by whether the scanner is bundled.
 */
package unnamed;

import com.talnevan.airbridge.PairingActivity;

import java.util.concurrent.Executor;

public final class DefaultProvider implements DownloadSource
{
    public final int kind;

    public DefaultProvider(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public final Object compute()
    {
        // Every kind reaches the default branch, so kind does not change the result.
        switch (this.kind)
        {
            default:
                final PairingActivityCompanion companion = PairingActivity.Companion;
                final Options options = new Options(256);
                final Component component = (Component) Registry.getInstance().get(Component.class);
                final Detector detector = (Detector) component.detectors.get(options);
                final Executor executor = (Executor) component.executors.provider.get();
                return new ScannerClient(options, detector, executor, Builder.forLibrary(BarcodeScannerProvisioner.isBundled() ? "barcode-scanning" : "play-services-mlkit-barcode-scanning"));
        }
    }
}
