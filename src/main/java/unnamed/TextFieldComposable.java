/*
 * Captures every argument of one ActionButton call so that the composer can replay it later
 * through invoke. The constructor stores the values, and each invoke passes them back unchanged
 * with a fresh composer. The first flag word is adjusted before the call; the second is forwarded
 * as is.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2<Object, Object, Object>
{
	public final String text;

	public final DownloadSource onChange;

	public final Modifier style;

	public final ButtonStyle visualTransformation;

	public final boolean enabled;

	public final float weight;

	public final Shape colors;

	public final int flags;
	public final int flags2;

	public TextFieldComposable(
			String text,
			DownloadSource onChange,
			Modifier style,
			ButtonStyle visualTransformation,
			boolean enabled,
			float weight,
			Shape colors,
			int flags,
			int flags2)
	{

		this.text = text;
		this.onChange = onChange;
		this.style = style;
		this.visualTransformation = visualTransformation;
		this.enabled = enabled;
		this.weight = weight;
		this.colors = colors;
		this.flags = flags;
		this.flags2 = flags2;
	}

	@Override
	public final Object invoke(Object arg1, Object arg2)
	{
		Composer composer = (Composer) arg1;
		((Integer) arg2).getClass();
		// OR-ing in 1 forces bit 0 on before conversion, so stored flags of 4 become 5 whatever
		// they were.
		int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);

		// Arguments go in constructor order, and flags2 passes through untouched.
		UiComponentsKt.ActionButton(
				text,
				onChange,
				style,
				visualTransformation,
				enabled,
				weight,
				colors,
				composer,
				updateChangedFlags,
				flags2);

		return Unit.INSTANCE;
	}
}
