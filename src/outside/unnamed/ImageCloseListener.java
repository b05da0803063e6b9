/*
 * Close listener for an image proxy that hands both captured proxies, plus the proxy being closed,
 * to an ImageProcessingUtil helper. Mode 0 calls b, and any other mode calls a.
 */
package unnamed;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.ImageProxy;

public final class ImageCloseListener
		implements ForwardingImageProxy.OnImageCloseListener
{
	public final int mode;
	public final ImageProxy first;
	public final ImageProxy second;

	/**
	 * Argument order is first image, second image, then mode. This differs from the field
	 * declaration order.
	 */
	public ImageCloseListener(ImageProxy firstImage, ImageProxy secondImage, int mode)
	{
		this.mode = mode;
		this.first = firstImage;
		this.second = secondImage;
	}

	@Override
	public final void onImageClose(ImageProxy proxy)
	{
		int mode = this.mode;

		ImageProxy secondImage = this.second;
		ImageProxy firstImage = this.first;

		switch (mode)
		{
			case 0:
				ImageProcessingUtil.b(firstImage, secondImage, proxy);
				break;
			default:
				ImageProcessingUtil.a(firstImage, secondImage, proxy);
				break;
		}
	}
}
