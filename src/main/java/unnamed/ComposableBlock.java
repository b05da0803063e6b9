/*
 * Adapts one DownloadSource to a composer callback, with mode choosing what to render. Mode 0
 * renders Content, and any mode other than 0, 1 or 2 renders SettingsScreen. Both pass fixed flags
 * and only unbox the second argument. Modes 1 and 2 read that argument as change bits. They render
 * a Panel with one of two shared sinks, or skip the group.
 */
package unnamed;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;


public final class ComposableBlock implements Function2<Object, Object, Object>
{
	public final int mode;

	public final DownloadSource content;

	public ComposableBlock(int mode, DownloadSource content)
	{
		this.mode = mode;

		this.content = content;
	}

	/**
	 * The middle int is ignored; only the third argument sets mode.
	 */
	public ComposableBlock(DownloadSource content, int __, int mode)
	{
		this.mode = mode;

		this.content = content;
	}

	@Override
	public final Object invoke(Object o1, Object o2)
	{
		int mode = this.mode;
		DownloadSource content = this.content;

		int $changed = 0;
		Unit unit = Unit.INSTANCE;

		Composer composer = null;
		switch (mode)
		{
			case 0:
				composer = (Composer) o1;
				((Integer) o2).getClass();
				ContentKt.Content(content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
				return unit;
			case 1:
				composer = (Composer) o1;
				$changed = (Integer) o2;

				// Bit 0 of the change bits, and whether the low two bits differ from 2, decide
				// whether the composer must run this block. Otherwise the group is skipped and its
				// earlier output is kept.
				if (composer.shouldExecute($changed & 1, ($changed & 3) != 2))
				{
					DownloadSink lambda11 = Singletons.lambda1;
					PanelKt.Panel(content, null, false, null, null, null, lambda11, composer,
							805306368);
				}
				else
				{
					composer.skipToGroupEnd();
				}

				return unit;
			case 2:
				composer = (Composer) o1;
				$changed = (Integer) o2;

				if (composer.shouldExecute($changed & 1, ($changed & 3) != 2))
				{
					// Identical to mode 1 except that the sink comes from lambda2 instead of
					// lambda1.
					DownloadSink lambda22 = Singletons.lambda2;
					PanelKt.Panel(content, null, false, null, null, null, lambda22, composer,
							805306368);
				}
				else
				{
					composer.skipToGroupEnd();
				}

				return unit;
			default:
				composer = (Composer) o1;
				((Integer) o2).getClass();
				BatteryWarningScreens.SettingsScreen(content, composer,
						RecomposeScopeImplKt.updateChangedFlags(7));
				return unit;
		}
	}
}
