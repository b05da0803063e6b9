/*
 * Builds small themed Jetpack Compose pieces: buttons, icon tiles, selectable tags, a switch, list
 * cards, labels, a handle bar and a dot, plus a helper that packs four 15-bit values into a long.
 * Every composable follows the same path. It opens a restart group and folds the caller's changed
 * mask and its own composer equality checks into a dirty mask with a three-bit slot per parameter.
 * It then asks shouldExecute whether to run, fills omitted arguments from the defaults mask, emits
 * layout nodes, and stores a restart block that holds the resolved arguments. Colours come from
 * the AppColors read out of LocalAppColors through composer.consume, so a theme change reaches
 * each piece through the composition rather than through its parameters. Composer start and end
 * calls must stay paired and in order, because the composer matches groups by position.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds only static composables and one static helper; nothing here keeps instance state, and any
 * per-call memory lives in the composer's slot table.
 */
public abstract class UiComponentsKt {
    /**
     * Draws a tappable row holding one line of text, coloured by style and dimmed when disabled.
     * Slot n of the dirty mask sits in bits 3n+1 to 3n+3, and bit 0 is kept apart. Here text is
     * slot 0, onClick 1, modifier 2, style 3, enabled 5, height 6 and shape 7. Defaults bits 4, 8,
     * 0x20, 0x40 and 0x80 mark modifier, style, enabled, height and shape as omitted. A composer
     * check writes 2 (unchanged) or 4 (changed), shifted up three bits per slot.
     */
    public static final void ActionButton(String text, DownloadSource onClick, Modifier modifier, ButtonStyle style, boolean enabled,
            float height, Shape shape, Composer composer, int changed, int defaults) {
        // Both getClass calls throw NullPointerException on a null text or onClick before any
        // composer group is opened, so a null never leaves the composer half-started.
        text.getClass();
        onClick.getClass();
        composer.startRestartGroup(1379079867);
        int dirty;
        // The composer is asked only when the caller left slot 0 at zero (unknown). A non-zero
        // caller slot is taken as given, which spares an equality check.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        }
        // An omitted modifier marks slot 2 as 0x180 (both low bits set), which shouldExecute
        // treats as unchanged because the default is fixed.
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int styleDefault = defaults & 8;
        if (styleDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // The composer compares style's ordinal, using -1 for null, rather than comparing the
            // style object.
            dirty |= composer.changed(style == null ? -1 : style.ordinal()) ? 2048 : 1024;
        }
        // Slot 4 is set to 0x6000 on every call, so it can never by itself force the body to run.
        int fullDirty = dirty | 0x6000;
        int enabledDefault = defaults & 0x20;
        if (enabledDefault != 0) {
            // An omitted enabled writes 0x30000 into slot 5 and keeps the 0x6000 already set for
            // slot 4.
            fullDirty = 0x36000 | dirty;
        } else if ((0x30000 & changed) == 0) {
            fullDirty |= composer.changed(enabled) ? 131072 : 65536;
        }
        int heightDefault = defaults & 0x40;
        if (heightDefault != 0) {
            fullDirty |= 0x180000;
        } else if ((0x180000 & changed) == 0) {
            fullDirty |= composer.changed(height) ? 1048576 : 524288;
        }
        Shape currentShape;
        // An omitted shape is marked as unchanged (4194304 is slot 7's low bit) without asking the
        // composer. Its slot is cleared again wherever the default shape is applied.
        if ((0xc00000 & changed) == 0) {
            int shapeBits;
            if ((defaults & 0x80) == 0) {
                currentShape = shape;
                if (composer.changed(shape)) {
                    shapeBits = 8388608;
                } else {
                    shapeBits = 4194304;
                }
            } else {
                currentShape = shape;
                shapeBits = 4194304;
            }
            fullDirty |= shapeBits;
        } else {
            currentShape = shape;
        }
        ButtonStyle currentStyle;
        // The mask 0x492493 keeps bit 0 plus the low bit of slots 0 to 7, and 4793490 is the same
        // pattern without bit 0. The body is skipped only when all eight slots read unchanged or
        // static and bit 0 is clear. If text reads 4 (changed), bit 1 is clear and the body runs.
        if (composer.shouldExecute(fullDirty & 1, (fullDirty & 0x492493) != 4793490)) {
            composer.startDefaults();
            ButtonStyle primary = ButtonStyle.Primary;
            Modifier border = Modifier.Companion;
            // When bit 0 of the caller's changed is set and the composer reports stored defaults
            // still valid, the defaults group is skipped and the passed values are kept. Otherwise
            // every omitted argument receives its default below.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x80) != 0) {
                    // 0xfe3fffff clears bits 22 to 24, the shape slot, because the shape in use is
                    // not the caller's argument and its old state no longer describes it.
                    fullDirty &= 0xfe3fffff;
                }
                currentStyle = style;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = border;
                }
                // Only this branch replaces an omitted style with Primary. The skip branch keeps
                // whatever style was passed.
                currentStyle = styleDefault != 0 ? primary : style;
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if (heightDefault != 0) {
                    // 58 is the default height. It is at or above 52, so the style check further
                    // down picks TextStyles.subtitle.
                    height = 58.0F;
                }
                if ((defaults & 0x80) != 0) {
                    // The default shape is Shapes.medium, and the same shape is used for the clip
                    // and for the shadow.
                    currentShape = Shapes.medium;
                    fullDirty &= 0xfe3fffff;
                }
            }
            composer.endDefaults();
            // Reading AppColors with consume subscribes this group to LocalAppColors, so a new
            // provided value recomposes the button.
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // The ordinal chooses a background and content colour pair. 0 gives accent on
            // onAccent, 1 accentContainer with accentContent, 2 transparent with accentContent, 3
            // altButtonBackground with altButtonText, and 4 neutralBackground with textPrimary.
            int ordinal = currentStyle.ordinal();
            ValuePair palette;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                // Any ordinal above 4 returns here, before composer.endRestartGroup(), so no
                                // update is stored in scope.d for that call.
                                ErrorKt.noWhenBranchMatched();
                                return;
                            }
                            long neutralBackground = colors.neutralBackground;
                            ColorValue backgroundColor = new ColorValue(neutralBackground);
                            long textPrimary = colors.textPrimary;
                            ColorValue contentColor = new ColorValue(textPrimary);
                            palette = new ValuePair(backgroundColor, contentColor);
                        } else {
                            long altBackground = colors.altButtonBackground;
                            ColorValue backgroundColor = new ColorValue(altBackground);
                            long altText = colors.altButtonText;
                            ColorValue contentColor = new ColorValue(altText);
                            palette = new ValuePair(backgroundColor, contentColor);
                        }
                    } else {
                        long plainBackground = Color.Transparent;
                        ColorValue backgroundColor = new ColorValue(plainBackground);
                        long accentContent = colors.accentContent;
                        ColorValue contentColor = new ColorValue(accentContent);
                        palette = new ValuePair(backgroundColor, contentColor);
                    }
                } else {
                    long accentContainer = colors.accentContainer;
                    ColorValue backgroundColor = new ColorValue(accentContainer);
                    long accentContent = colors.accentContent;
                    ColorValue contentColor = new ColorValue(accentContent);
                    palette = new ValuePair(backgroundColor, contentColor);
                }
            } else {
                long accent = colors.accent;
                ColorValue backgroundColor = new ColorValue(accent);
                long onAccent = colors.onAccent;
                ColorValue contentColor = new ColorValue(onAccent);
                palette = new ValuePair(backgroundColor, contentColor);
            }
            // ValuePair stores its members as Object, so they are cast back to ColorValue to read
            // the packed colour longs.
            long background = ((ColorValue) palette.first).value;
            long content = ((ColorValue) palette.second).value;
            // NaN gives the width no default minimum, while height gets a default minimum of 44
            // followed by the fixed height. With the default of 58 the row is 58 tall.
            Modifier sized = SizeKt.height(SizeKt.defaultMinSize(currentModifier, Float.NaN, 44.0F), height);
            // The light-theme border is added only to an enabled Primary button. In every other
            // case border stays Modifier.Companion.
            if (currentStyle == primary && enabled) {
                boolean dark = colors.isDark;
                long accent = colors.accent;
                if (!dark) {
                    // A shadow of elevation 10 is tinted with the accent at half alpha. It comes
                    // before the clip, so it is drawn outside the clipped shape.
                    border = BackgroundKt.shadow(border, 10.0F, currentShape, Colors.withAlpha(0.5F, accent), Colors.withAlpha(0.5F, accent), 4);
                }
            }
            // The chain runs size, then shadow, clip, background, clickable, and last a symmetric
            // padding of 18 and 0. Because the padding comes last it insets the row's content
            // inside the clickable area instead of adding space outside it. A disabled button
            // draws its background at 45 % alpha, and clickable receives enabled, so taps are
            // ignored while disabled.
            Modifier buttonModifier = PaddingKt.symmetricPadding(ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(sized.then(border), currentShape),
                    !enabled ? Colors.withAlpha(0.45F, background) : background, RectangleShapeKt.getRectangleShape()), enabled, null, new RoleKind(0), onClick, 10),
                    18.0F, 0.0F, 2);
            Alignment.Vertical horizontal = Alignment.Companion.getCenterVertically();
            // The row centres its children horizontally through Arrangement center and vertically
            // through the alignment held in horizontal.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), horizontal, composer, 54);
            // The composite key hash and local map are captured before the node opens, so the node
            // can be given the key and locals of this position.
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, buttonModifier);
            ComposeUiNode.Companion.getClass();
            // startReusableNode opens the node group. A new node is created only while the
            // composer is inserting (first composition at this position); otherwise the existing
            // node is reused and the setters update it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            // Updater.set writes each property onto the current node only when inserting or when
            // the value differs from the one stored, so unchanged policies and modifiers cost no
            // layout work.
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // This replace group is opened and closed at once. It takes a group position but emits
            // nothing.
            composer.startReplaceGroup(-1752640277);
            composer.end(false);
            // Float.compare compares height with 52. A negative result selects TextStyles.body and
            // anything else selects TextStyles.subtitle.
            TextStyle textStyle = Float.compare(height, 52.0F) < 0 ? TextStyles.body : TextStyles.subtitle;
            // fullDirty & 0xe forwards text's slot unchanged, since text is also Text's first
            // parameter. Disabled text is drawn at 60 % alpha.
            TextKt.Text(text, null, !enabled ? Colors.withAlpha(0.6F, content) : content, null, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                    textStyle, composer, fullDirty & 0xe, 24960, 110586);
            // end(true) closes the node group opened by startReusableNode.
            composer.end(true);
        } else {
            // Skipping leaves the previously emitted row in place, and style stays as passed for
            // the restart block.
            composer.skipToGroupEnd();
            currentStyle = style;
        }
        // endRestartGroup returns a scope only when this call read state that can change. The
        // stored block can then re-run this button on its own with the resolved values and the
        // original changed and defaults masks.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextFieldComposable(text, onClick, currentModifier, currentStyle, enabled, height,
                    currentShape, changed, defaults);
        }
    }

    /**
     * Draws a clipped, filled column around caller content, with a shadow on light themes. Slots
     * are modifier 0, shape 1, backgroundColor 2, contentPadding 3 and content 4. Content is never
     * checked with the composer, so its slot comes only from the caller's changed bits. Defaults
     * bits 1, 2, 4 and 8 mark modifier, shape, colour and padding as omitted.
     */
    public static final void IconBox(Modifier modifier, Shape shape, long backgroundColor, PaddingValues contentPadding, Function3 content,
            Composer composer, int changed, int defaults) {
        composer.startRestartGroup(202695502);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        int shapeBits;
        Shape currentShape;
        // An omitted shape writes 16, the unchanged value for slot 1, without asking the composer.
        if ((defaults & 2) == 0) {
            currentShape = shape;
            if (composer.changed(shape)) {
                shapeBits = 32;
            } else {
                shapeBits = 16;
            }
        } else {
            currentShape = shape;
            shapeBits = 16;
        }
        int fullDirty = dirty | shapeBits;
        if ((changed & 0x180) == 0) {
            int colorBits;
            // The defaults bit is tested first, so an omitted colour is marked unchanged (128) and
            // the composer is never asked about the placeholder value.
            if ((defaults & 4) == 0 && composer.changed(backgroundColor)) {
                colorBits = 256;
            } else {
                colorBits = 128;
            }
            fullDirty |= colorBits;
        }
        int paddingDefault = defaults & 8;
        PaddingValues currentPadding;
        if (paddingDefault != 0) {
            fullDirty |= 0xc00;
            currentPadding = contentPadding;
        } else if ((changed & 0xc00) == 0) {
            currentPadding = contentPadding;
            fullDirty |= composer.changed(contentPadding) ? 2048 : 1024;
        } else {
            currentPadding = contentPadding;
        }
        // 0x2493 keeps bit 0 and the low bits of slots 0 to 4. Because slot 4 is content, the body
        // runs unless the caller marked content as unchanged or static.
        if (composer.shouldExecute(fullDirty & 1, (fullDirty & 0x2493) != 9362)) {
            composer.startDefaults();
            Modifier base = Modifier.Companion;
            // Unlike ActionButton, this skip path leaves every slot as it was, including the
            // default-shape slot.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                if (modifierDefault != 0) {
                    currentModifier = base;
                }
                if ((defaults & 2) != 0) {
                    currentShape = Shapes.small;
                }
                if ((defaults & 4) != 0) {
                    // The default background is the theme surface colour, read at the moment
                    // defaults are applied.
                    backgroundColor = ((AppColors) composer.consume(LocalAppColors.local)).surface;
                }
                if (paddingDefault != 0) {
                    // The default padding is zero on all four sides, so content touches the
                    // clipped edge.
                    currentPadding = new DpPaddingValues(0.0F, 0.0F, 0.0F, 0.0F);
                }
            }
            composer.endDefaults();
            // On a light theme a shadow of elevation 1 in a fixed colour is added before the clip;
            // on a dark theme base is added unchanged. The chain then clips to the shape, fills
            // the background and applies the padding inside the fill.
            Modifier boxModifier = PaddingKt.padding(BackgroundKt.background(ClipKt.clip(currentModifier.then(!((AppColors) composer.consume(LocalAppColors.local)).isDark
                    ? BackgroundKt.shadow(base, 1.0F, currentShape, Colors.argbInt(336729370), Colors.argbInt(336729370), 4) : base), currentShape),
                    backgroundColor, RectangleShapeKt.getRectangleShape()), currentPadding);
            // Children stack from the top and align to the start edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, boxModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            Integer contentChanged = 54;
            // Content receives ColumnScopeInstance and the mask 54, which sets both low bits of
            // slots 0 and 1 and so marks them static.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, contentChanged);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IconBoxUpdate(currentModifier, currentShape, backgroundColor, currentPadding, content, changed,
                    defaults);
        }
    }

    /**
     * Draws a 40-tall bordered tag with optional leading content and a one-line caption. Slots are
     * text 0, selected 1, onClick 2, modifier 3, leadingContent 4 and highlighted 5, with defaults
     * bits 0x10 and 0x20 for leading and highlighted. There is no defaults group: omitted values
     * are filled in directly each time the body runs.
     */
    public static final void PriceTag(String text, boolean selected, DownloadSource onClick, Modifier modifier, Function3 leadingContent,
            boolean highlighted, Composer composer, int changed, int defaults) {
        text.getClass();
        onClick.getClass();
        composer.startRestartGroup(-168535890);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // selected is checked only when its caller slot is zero, but onClick is compared by
        // instance on every call whatever the caller sent.
        int withClick = ((changed & 0x30) == 0 ? dirty | (composer.changed(selected) ? 32 : 16) : dirty)
                | (composer.changedInstance(onClick) ? 256 : 128);
        // 0xc00 marks slot 3 (modifier) as static, so modifier never makes the body run.
        int fullDirty = withClick | 0xc00;
        int leadingDefault = defaults & 0x10;
        Function3 currentLeading;
        if (leadingDefault != 0) {
            // 0x6c00 adds a static leading slot to the static modifier slot when leading is
            // omitted.
            fullDirty = withClick | 0x6c00;
            currentLeading = leadingContent;
        } else if ((changed & 0x6000) == 0) {
            currentLeading = leadingContent;
            fullDirty |= composer.changedInstance(leadingContent) ? 16384 : 8192;
        } else {
            currentLeading = leadingContent;
        }
        int highlightedDefault = defaults & 0x20;
        if (highlightedDefault != 0) {
            fullDirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            fullDirty |= composer.changed(highlighted) ? 131072 : 65536;
        }
        Modifier currentModifier;
        // 0x12493 keeps bit 0 and the low bits of slots 0 to 5, with 74898 the same without bit 0.
        if (composer.shouldExecute(fullDirty & 1, (0x12493 & fullDirty) != 74898)) {
            if (leadingDefault != 0) {
                currentLeading = null;
            }
            if (highlightedDefault != 0) {
                highlighted = false;
            }
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            Shape cornerShape = RoundedCorners.shape(21.0F);
            ValueTriple palette;
            // Selected and highlighted gives a textPrimary fill with altButtonText and a
            // textPrimary border. Selected alone gives accentContainer, accentContent and accent.
            // Unselected gives surface, textTertiary and outline.
            if (selected && highlighted) {
                long textPrimary = colors.textPrimary;
                ColorValue backgroundColor = new ColorValue(textPrimary);
                long inverseText = colors.altButtonText;
                ColorValue textColor = new ColorValue(inverseText);
                long borderTone = colors.textPrimary;
                ColorValue borderColor = new ColorValue(borderTone);
                palette = new ValueTriple(backgroundColor, textColor, borderColor);
            } else if (selected) {
                long accentContainer = colors.accentContainer;
                ColorValue backgroundColor = new ColorValue(accentContainer);
                long accentContent = colors.accentContent;
                ColorValue textColor = new ColorValue(accentContent);
                long accent = colors.accent;
                ColorValue borderColor = new ColorValue(accent);
                palette = new ValueTriple(backgroundColor, textColor, borderColor);
            } else {
                long surface = colors.surface;
                ColorValue backgroundColor = new ColorValue(surface);
                long textTertiary = colors.textTertiary;
                ColorValue textColor = new ColorValue(textTertiary);
                long outline = colors.outline;
                ColorValue borderColor = new ColorValue(outline);
                palette = new ValueTriple(backgroundColor, textColor, borderColor);
            }
            long background = ((ColorValue) palette.first).value;
            long textColor = ((ColorValue) palette.second).value;
            long borderColor = ((ColorValue) palette.third).value;
            Modifier base = Modifier.Companion;
            // The tag's chain starts from Modifier.Companion, not from the modifier argument. It
            // sets a height of 40, clips to the 21-radius shape and fills it.
            Modifier filled = BackgroundKt.background(ClipKt.clip(SizeKt.height(base, 40.0F), cornerShape), background, RectangleShapeKt.getRectangleShape());
            // The border is 2 wide only for selected and not highlighted, and 1.5 in the other
            // three cases.
            Border stroke = BorderStrokes.solid(selected && !highlighted ? 2.0F : 1.5F, borderColor);
            // The border is drawn on the same corner shape as the clip, the tag becomes clickable
            // with RoleKind(1), and a symmetric padding of 15 and 0 insets the row content.
            Modifier tagModifier = PaddingKt.symmetricPadding(ClickableKt.clickable(BorderKt.border(filled, stroke.width, stroke.brush, cornerShape), false, null, new RoleKind(1),
                    onClick, 11), 15.0F, 0.0F, 2);
            Alignment.Vertical horizontal = Alignment.Companion.getCenterVertically();
            SpacingAlignment spacingAlignment = new SpacingAlignment(0);
            // Leading content and the caption are spaced 8 apart and centred vertically.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, spacingAlignment), horizontal, composer, 54);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, tagModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The two keys keep the with-leading and without-leading shapes of the row in separate
            // groups, so switching between them replaces the group instead of misreading slots.
            if (currentLeading == null) {
                composer.startReplaceGroup(1689217547);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1578511542);
                // Leading's slot 4 (bits 13-14) shifted by 9 lands on bits 4-5, which is slot 1.
                // Slot 0 is set to 6 (both bits) for the fixed RowScopeInstance.INSTANCE argument. Example: 0x4000 >>
                // 9 & 0x70 | 6 = 0x26 = 38.
                Integer leadingChanged = fullDirty >> 9 & 0x70 | 6;
                currentLeading.invoke(RowScopeInstance.INSTANCE, composer, leadingChanged);
                composer.end(false);
            }
            // Only text's slot is forwarded (fullDirty & 0xe). The caption uses TextStyles.caption
            // in the colour chosen above.
            TextKt.Text(text, null, textColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, TextStyles.caption, composer,
                    fullDirty & 0xe, 24576, 114682);
            composer.end(true);
            // base, not the caller's modifier, is what the restart block receives after a full
            // run.
            currentModifier = base;
        } else {
            composer.skipToGroupEnd();
            currentModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PriceTagUpdate(text, selected, onClick, currentModifier, currentLeading, highlighted, changed,
                    defaults);
        }
    }

    /**
     * Renders a themed switch whose semantics come from label. Slots are checked 0,
     * onCheckedChange 1 and label 2. label is never compared by the composer and reaches only
     * SemanticsLambda, so its slot comes only from the caller's changed bits.
     */
    public static final void ThemedSettingsRow(boolean checked, Function1 onCheckedChange, String label, Composer composer,
            int changed) {
        onCheckedChange.getClass();
        composer.startRestartGroup(-118906956);
        // Both checked and onCheckedChange are compared by the composer on every call, overriding
        // nothing: their bits are ORed onto the caller's mask.
        int dirty = (composer.changed(checked) ? 4 : 2) | changed | (composer.changedInstance(onCheckedChange) ? 32 : 16);
        // 0x93 keeps bit 0 and the low bits of slots 0 to 2, and 146 is that pattern without bit
        // 0.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            // The semantics lambda is created from label only when the remembered slot is empty,
            // on first composition here, and the stored instance is reused on later passes.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = new SemanticsLambda(label);
                composer.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            Modifier switchModifier = SemanticsModifierKt.semantics(Modifier.Companion, false, semanticsBlock);
            // White serves as thumb colour in both states. Track and border share one colour per
            // state: accent when checked, outline when not.
            long thumbColor = Color.white;
            long checkedTrack = colors.accent;
            long uncheckedTrack = colors.outline;
            long checkedIcon = ColorRoles.resolve(SwitchColorRoles.checkedIcon, composer);
            long uncheckedIcon = ColorRoles.resolve(SwitchColorRoles.uncheckedIcon, composer);
            long disabledThumbBase = ColorRoles.resolve(SwitchColorRoles.disabledThumb, composer);
            long disabledThumbFaded = Colors.withAlpha(SwitchColorRoles.disabledThumbAlpha, disabledThumbBase);
            androidx.compose.runtime.CompositionLocal themeLocal = LocalMaterialColors.local;
            // Each disabled colour takes a role colour, applies that role's alpha, and composites
            // it over the Material scheme surface. This yields an opaque colour that does not
            // depend on what lies beneath the switch.
            long disabledCheckedThumb = Colors.compositeOver(disabledThumbFaded, ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            long disabledTrackBase = ColorRoles.resolve(SwitchColorRoles.disabledTrack, composer);
            float disabledTrackAlpha = SwitchColorRoles.disabledTrackAlpha;
            long disabledCheckedTrack = Colors.compositeOver(Colors.withAlpha(disabledTrackAlpha, disabledTrackBase),
                    ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            // The disabled checked border is transparent, while the disabled unchecked border gets
            // a composited colour below.
            long disabledCheckedBorder = Color.Transparent;
            long disabledIconBase = ColorRoles.resolve(SwitchColorRoles.disabledCheckedIcon, composer);
            long disabledCheckedIcon = Colors.compositeOver(Colors.withAlpha(SwitchColorRoles.disabledCheckedIconAlpha, disabledIconBase), ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            long disabledUncheckedThumbBase = ColorRoles.resolve(SwitchColorRoles.disabledUncheckedThumb, composer);
            long disabledUncheckedThumb = Colors.compositeOver(Colors.withAlpha(SwitchColorRoles.disabledUncheckedThumbAlpha, disabledUncheckedThumbBase),
                    ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            long disabledUncheckedTrack = Colors.compositeOver(Colors.withAlpha(disabledTrackAlpha, ColorRoles.resolve(SwitchColorRoles.disabledUncheckedTrack, composer)),
                    ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            long disabledUncheckedBorder = Colors.compositeOver(Colors.withAlpha(disabledTrackAlpha, ColorRoles.resolve(SwitchColorRoles.disabledUncheckedBorder, composer)),
                    ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            long disabledUncheckedIconBase = ColorRoles.resolve(SwitchColorRoles.disabledUncheckedIcon, composer);
            long disabledUncheckedIcon = Colors.compositeOver(Colors.withAlpha(SwitchColorRoles.disabledUncheckedIconAlpha, disabledUncheckedIconBase),
                    ((MaterialColors) composer.consume(themeLocal)).scheme.surface);
            // dirty & 0x7e forwards slots 0 and 1 as they are, because checked and onCheckedChange
            // are also Switch's first two arguments.
            Switches.Switch(checked, onCheckedChange, switchModifier, false, new SwitchColorSet(thumbColor, checkedTrack, checkedTrack,
                    checkedIcon, thumbColor, uncheckedTrack, uncheckedTrack, uncheckedIcon, disabledCheckedThumb,
                    disabledCheckedTrack, disabledCheckedBorder, disabledCheckedIcon, disabledUncheckedThumb,
                    disabledUncheckedTrack, disabledUncheckedBorder, disabledUncheckedIcon), composer, dirty & 0x7e);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ThemedSettingsRowUpdate(checked, onCheckedChange, label, changed);
        }
    }

    /**
     * Draws a clickable rounded tile with a centred icon and a content description for
     * accessibility. Slots are icon 0, contentDescription 1, onClick 2, modifier 3, tint 4,
     * backgroundColor 5 and size 6. Defaults bits 0x10, 0x20 and 0x40 mark tint, background and
     * size as omitted.
     */
    public static final void LabeledIcon(ImageVector icon, String contentDescription, DownloadSource onClick, Modifier modifier, long tint,
            long backgroundColor, float size, Composer composer, int changed, int defaults) {
        onClick.getClass();
        composer.startRestartGroup(1051463095);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(contentDescription) ? 32 : 16;
        }
        // onClick is compared only when its caller slot is zero. 0xc00 then marks modifier (slot
        // 3) static.
        int fullDirty = ((changed & 0x180) == 0 ? dirty | (composer.changedInstance(onClick) ? 256 : 128) : dirty) | 0xc00;
        if ((changed & 0x6000) == 0) {
            int tintBits;
            // An omitted tint is marked unchanged (8192) without asking the composer, because the
            // real tint is read from the theme later.
            if ((defaults & 0x10) == 0 && composer.changed(tint)) {
                tintBits = 16384;
            } else {
                tintBits = 8192;
            }
            fullDirty |= tintBits;
        }
        int backgroundDefault = defaults & 0x20;
        if (backgroundDefault != 0) {
            fullDirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            fullDirty |= composer.changed(backgroundColor) ? 131072 : 65536;
        }
        int sizeDefault = defaults & 0x40;
        if (sizeDefault != 0) {
            fullDirty |= 0x180000;
        } else if ((0x180000 & changed) == 0) {
            fullDirty |= composer.changed(size) ? 1048576 : 524288;
        }
        Modifier currentModifier;
        // 0x92493 keeps bit 0 and the low bits of slots 0 to 4 and 6, leaving out slot 5. A change
        // reported only for backgroundColor does not force the body to run.
        if (composer.shouldExecute(fullDirty & 1, (0x92493 & fullDirty) != 599186)) {
            composer.startDefaults();
            Modifier base = Modifier.Companion;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // On the skip path an omitted tint still has its slot cleared, so Icon never
                // receives a stale state for a theme-supplied colour.
                fullDirty = (defaults & 0x10) != 0 ? fullDirty & ~0xe000 : fullDirty;
                currentModifier = modifier;
            } else {
                if ((defaults & 0x10) != 0) {
                    tint = ((AppColors) composer.consume(LocalAppColors.local)).textTertiary;
                    // The tint slot (bits 13-15) is cleared because tint was replaced by
                    // textTertiary. Zero is then what gets shifted into Icons.Icon's tint slot.
                    fullDirty &= ~0xe000;
                }
                if (backgroundDefault != 0) {
                    backgroundColor = Color.Transparent;
                }
                if (sizeDefault != 0) {
                    // The default tile is 44 square and holds a 21-square icon, which leaves 11.5
                    // on each side.
                    size = 44.0F;
                }
                // currentModifier is reset to Modifier.Companion whenever defaults are applied,
                // whether or not the caller omitted it.
                currentModifier = base;
            }
            composer.endDefaults();
            // The tile clips to a 14-radius shape, fills with backgroundColor (transparent by
            // default), and becomes clickable with RoleKind(0).
            Modifier clickable = ClickableKt.clickable(BackgroundKt.background(ClipKt.clip(SizeKt.size(currentModifier, size), RoundedCorners.shape(14.0F)), backgroundColor, RectangleShapeKt.getRectangleShape()),
                    false, null, new RoleKind(0), onClick, 11);
            // (fullDirty & 0x70) == 32 means slot 1 reads changed. The semantics lambda is rebuilt
            // then, or when the slot is empty; otherwise the stored one is kept.
            boolean descriptionChanged = (fullDirty & 0x70) == 32;
            Object remembered = composer.rememberedValue();
            if (descriptionChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new SemanticsLambda(contentDescription);
                composer.updateRememberedValue(remembered);
            }
            Modifier iconModifier = SemanticsModifierKt.semantics(clickable, false, (Function1) remembered);
            MeasurePolicy measurePolicy = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, iconModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The Icon mask forwards the icon slot and sets 0x1b0 to mark its second and third
            // slots static. It also moves the tint slot from bits 13 to 15 down to bits 10 to 12,
            // Icon's tint slot. Example: 0x4000 >> 3 = 0x800, which reads changed.
            Icons.Icon(icon, null, SizeKt.size(base, 21.0F), tint, composer, fullDirty & 0xe | 0x1b0 | fullDirty >> 3 & 0x1c00);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
            currentModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new LabeledIconUpdate(icon, contentDescription, onClick, currentModifier, tint, backgroundColor,
                    size, changed, defaults);
        }
    }

    /**
     * Draws a fixed-size filled box with a centred icon, without click handling. Every parameter
     * is checked: icon 0, backgroundColor 1, tint 2, size 3, iconSize 4 and shape 5. Defaults bits
     * 8, 0x10 and 0x20 mark size, iconSize and shape as omitted.
     */
    public static final void StyledIcon(ImageVector icon, long backgroundColor, long tint, float size, float iconSize,
            Shape shape, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1698484646);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(backgroundColor) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(tint) ? 256 : 128;
        }
        int sizeDefault = defaults & 8;
        if (sizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(size) ? 2048 : 1024;
        }
        int iconSizeDefault = defaults & 0x10;
        if (iconSizeDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(iconSize) ? 16384 : 8192;
        }
        Shape currentShape;
        if ((0x30000 & changed) == 0) {
            int shapeBits;
            if ((defaults & 0x20) == 0) {
                currentShape = shape;
                if (composer.changed(shape)) {
                    shapeBits = 131072;
                } else {
                    shapeBits = 65536;
                }
            } else {
                currentShape = shape;
                shapeBits = 65536;
            }
            dirty |= shapeBits;
        } else {
            currentShape = shape;
        }
        // 0x12493 keeps bit 0 and the low bits of slots 0 to 5, so any changed argument runs the
        // body.
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x20) != 0) {
                    // The skip path clears the shape slot too, so a default shape is never
                    // recorded as the caller's argument.
                    dirty &= ~0x70000;
                }
            } else {
                if (sizeDefault != 0) {
                    size = 44.0F;
                }
                if (iconSizeDefault != 0) {
                    iconSize = 22.0F;
                }
                if ((defaults & 0x20) != 0) {
                    // The default corner radius is 0.32 times size, and size has already been
                    // resolved above, so the order of these checks matters. With the default size
                    // of 44 the radius is 14.08.
                    Shape rounded = RoundedCorners.shape(0.32F * size);
                    dirty &= ~0x70000;
                    currentShape = rounded;
                }
            }
            composer.endDefaults();
            Modifier base = Modifier.Companion;
            // The box is size square, clipped to the shape and filled with backgroundColor. The
            // icon draws inside at iconSize, 22 by default.
            Modifier boxModifier = BackgroundKt.background(ClipKt.clip(SizeKt.size(base, size), currentShape), backgroundColor, RectangleShapeKt.getRectangleShape());
            MeasurePolicy measurePolicy = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, boxModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The icon slot passes as is and 0x30 marks Icon's second slot static. Shifting left
            // by 3 moves tint's slot 2 (bits 7 to 9) onto Icon's slot 3: 0x100 << 3 = 0x800, which
            // reads changed.
            Icons.Icon(icon, null, SizeKt.size(base, iconSize), tint, composer, dirty & 0xe | 0x30 | dirty << 3 & 0x1c00);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new StyledIconUpdate(icon, backgroundColor, tint, size, iconSize, currentShape, changed, defaults);
        }
    }

    /**
     * Draws a list row with an optional top divider and optional leading content, then a title
     * with an optional subtitle and an optional trailing slot; the whole row is clickable when
     * onClick is set. Slots are title 0, modifier 1, subtitle 2, subtitleColor 3, leading 4,
     * onClick 5, showDivider 6, trailing 7 and adaptiveTrailing 8. Defaults bits 4 through 0x100
     * cover every slot from subtitle onward.
     */
    public static final void DetailCard(String title, Modifier modifier, String subtitle, long subtitleColor,
            Function2 leadingContent, DownloadSource onClick, boolean showDivider, Function2 trailingContent, boolean adaptiveTrailing,
            Composer composer, int changed, int defaults) {
        title.getClass();
        composer.startRestartGroup(22746934);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 0x30 marks modifier (slot 1) static on every call, and an omitted subtitle adds 0x180
        // for slot 2.
        int fullDirty = dirty | 0x30;
        int subtitleDefault = defaults & 4;
        if (subtitleDefault != 0) {
            fullDirty = dirty | 0x1b0;
        } else if ((changed & 0x180) == 0) {
            fullDirty |= composer.changed(subtitle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            int colorBits;
            if ((defaults & 8) == 0 && composer.changed(subtitleColor)) {
                colorBits = 2048;
            } else {
                colorBits = 1024;
            }
            fullDirty |= colorBits;
        }
        int leadingDefault = defaults & 0x10;
        Function2 currentLeading;
        if (leadingDefault != 0) {
            fullDirty |= 0x6000;
            currentLeading = leadingContent;
        } else if ((changed & 0x6000) == 0) {
            currentLeading = leadingContent;
            fullDirty |= composer.changedInstance(leadingContent) ? 16384 : 8192;
        } else {
            currentLeading = leadingContent;
        }
        int clickDefault = defaults & 0x20;
        DownloadSource currentOnClick;
        if (clickDefault != 0) {
            fullDirty |= 0x30000;
            currentOnClick = onClick;
        } else if ((0x30000 & changed) == 0) {
            currentOnClick = onClick;
            fullDirty |= composer.changedInstance(onClick) ? 131072 : 65536;
        } else {
            currentOnClick = onClick;
        }
        int dividerDefault = defaults & 0x40;
        if (dividerDefault != 0) {
            fullDirty |= 0x180000;
        } else if ((0x180000 & changed) == 0) {
            fullDirty |= composer.changed(showDivider) ? 1048576 : 524288;
        }
        int trailingDefault = defaults & 0x80;
        if (trailingDefault != 0) {
            fullDirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            fullDirty |= composer.changedInstance(trailingContent) ? 8388608 : 4194304;
        }
        int adaptiveDefault = defaults & 0x100;
        if (adaptiveDefault != 0) {
            fullDirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            fullDirty |= composer.changed(adaptiveTrailing) ? 67108864 : 33554432;
        }
        Function2 currentTrailing;
        String currentSubtitle;
        Modifier currentModifier;
        // 0x2492493 keeps bit 0 and the low bits of slots 0 to 8, with 38347922 the same pattern
        // without bit 0.
        if (composer.shouldExecute(fullDirty & 1, (fullDirty & 0x2492493) != 38347922)) {
            composer.startDefaults();
            Modifier clickArea = Modifier.Companion;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentModifier = modifier;
                currentSubtitle = subtitle;
                fullDirty = (defaults & 8) != 0 ? fullDirty & ~0x1c00 : fullDirty;
                currentTrailing = trailingContent;
            } else {
                // currentTrailing starts as null and takes trailingContent only when trailing was
                // not omitted, so an omitted trailing renders nothing.
                currentTrailing = null;
                // An omitted subtitle becomes null, which drops the subtitle Text entirely.
                currentSubtitle = subtitleDefault != 0 ? null : subtitle;
                if ((defaults & 8) != 0) {
                    subtitleColor = ((AppColors) composer.consume(LocalAppColors.local)).textSecondary;
                    // The colour slot is cleared because the value now comes from the theme. This
                    // way the bits forwarded into TextKt.Text's colour slot are zero instead of
                    // describing the unused argument.
                    fullDirty &= ~0x1c00;
                }
                if (leadingDefault != 0) {
                    currentLeading = null;
                }
                if (clickDefault != 0) {
                    currentOnClick = null;
                }
                if (dividerDefault != 0) {
                    showDivider = false;
                }
                if (trailingDefault == 0) {
                    currentTrailing = trailingContent;
                }
                if (adaptiveDefault != 0) {
                    adaptiveTrailing = false;
                }
                // Once defaults are applied, the outer column is built on Modifier.Companion and
                // the modifier argument is not used.
                currentModifier = clickArea;
            }
            composer.endDefaults();
            AppColors colors = (AppColors) composer.consume(LocalAppColors.local);
            boolean trailingBelow;
            // When adaptiveTrailing is false the trailing slot is always beside the texts. When
            // true, its position follows what ComposeChecks.isPreviewing returns.
            if (adaptiveTrailing) {
                composer.startReplaceGroup(384983653);
                trailingBelow = ComposeChecks.isPreviewing(composer);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-950407408);
                composer.end(false);
                trailingBelow = false;
            }
            // Shifting right by 3 moves slot 3 (subtitleColor, bits 10 to 12) to bits 7 to 9,
            // where the subtitle Text's colour slot sits.
            int shiftedDirty = fullDirty >> 3;
            Alignment.Horizontal vertical = Alignment.Companion.getStart();
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), vertical, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier outerMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, currentModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            Updater.set(setMeasurePolicy, composer, outerPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            Updater.set(setLocalMap, composer, localMap);
            Integer boxedHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            Updater.set(setKeyHash, composer, boxedHash);
            Updater.applyKeyHash(composer);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            Updater.set(setModifier, composer, outerMaterialized);
            if (showDivider) {
                composer.startReplaceGroup(183740235);
                // The divider is a full-width box 1 tall filled with the theme divider colour,
                // drawn above the content row.
                BoxKt.Box(BackgroundKt.background(SizeKt.height(SizeKt.fillMaxWidth(clickArea, 1.0F), 1.0F), colors.divider, RectangleShapeKt.getRectangleShape()), composer, 0);
            } else {
                composer.startReplaceGroup(1401040534);
            }
            composer.end(false);
            // fillWidth is taken from the plain Modifier.Companion before clickArea may be
            // replaced below.
            Modifier fillWidth = SizeKt.fillMaxWidth(clickArea, 1.0F);
            Modifier base;
            if (currentOnClick != null) {
                RoleKind role = new RoleKind(0);
                base = clickArea;
                // clickArea is replaced by its clickable form. base keeps the plain Modifier.Companion, so the
                // trailing box built from base does not carry the click handler.
                clickArea = ClickableKt.clickable(base, false, null, role, currentOnClick, 11);
            } else {
                base = clickArea;
            }
            // The row fills the width and carries the click handler when there is one, with a
            // symmetric padding of 16 and 14 inside the clickable area.
            Modifier padded = PaddingKt.symmetricPadding(fillWidth.then(clickArea), 16.0F, 14.0F);
            Alignment.Vertical horizontal = Alignment.Companion.getCenterVertically();
            // Leading content, texts and a beside trailing slot are spaced 14 apart and centred
            // vertically.
            MeasurePolicy contentPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(14.0F, new SpacingAlignment(0)), horizontal, composer, 54);
            int contentKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap contentLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, padded);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, contentPolicy);
            Updater.set(setLocalMap, composer, contentLocalMap);
            Updater.set(setKeyHash, composer, contentKeyHash);
            Updater.set(setModifier, composer, contentMaterialized);
            if (currentLeading == null) {
                composer.startReplaceGroup(172937);
            } else {
                composer.startReplaceGroup(1524026232);
                // fullDirty >> 12 & 0xe moves leading's slot 4 (bits 13 to 15) to bits 1 to 3, its
                // own slot 0. Example: 0x4000 >> 12 = 4, which reads changed.
                currentLeading.invoke(composer, fullDirty >> 12 & 0xe);
            }
            composer.end(false);
            // Weight 1 with fill gives the text column all row width left after leading and
            // trailing.
            Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(2.0F, new SpacingAlignment(0)), vertical, composer, 6);
            int textKeyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap textLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.set(setMeasurePolicy, composer, textPolicy);
            Updater.set(setLocalMap, composer, textLocalMap);
            Updater.set(setKeyHash, composer, textKeyHash);
            Updater.set(setModifier, composer, textMaterialized);
            TextStyle titleStyle = TextStyles.title;
            // The title takes textPrimary and forwards only its own slot, since title is also
            // Text's first argument.
            TextKt.Text(title, null, colors.textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    fullDirty & 0xe, 0, 131066);
            if (currentSubtitle != null) {
                composer.startReplaceGroup(-688659543);
                // fullDirty >> 6 & 0xe maps subtitle's slot 2 onto Text's slot 0, and shiftedDirty
                // & 0x380 supplies the colour slot. Example: 0x800 >> 3 = 0x100, the changed value
                // of Text's slot 2.
                TextKt.Text(currentSubtitle, null, subtitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        TextStyles.label, composer, fullDirty >> 6 & 0xe | shiftedDirty & 0x380, 0, 131066);
            } else {
                composer.startReplaceGroup(-688610532);
            }
            composer.end(false);
            // The trailing slot goes under the texts when trailingBelow is set, otherwise next to them.
            if (trailingBelow) {
                composer.startReplaceGroup(1086166558);
                // The below-text trailing box is built on base, which never holds the click
                // handler, inside a padding from PaddingKt.padding.
                Modifier trailingModifier = PaddingKt.padding(base, 0.0F, 6.0F, 0.0F, 0.0F, 13);
                MeasurePolicy boxPolicy = BoxKt.measurePolicy(Alignment.Companion.getTopStart(), false);
                int boxKeyHash = Long.hashCode(composer.compositeKeyHash);
                CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, trailingModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Updater.set(setMeasurePolicy, composer, boxPolicy);
                Updater.set(setLocalMap, composer, boxLocalMap);
                Updater.set(setKeyHash, composer, boxKeyHash);
                Updater.set(setModifier, composer, boxMaterialized);
                if (currentTrailing == null) {
                    composer.startReplaceGroup(-1417348389);
                } else {
                    composer.startReplaceGroup(1893941734);
                    // fullDirty >> 21 & 0xe moves trailing's slot 7 (bits 22 to 24) to bits 1 to
                    // 3. Example: 0x800000 >> 21 = 4, which reads changed.
                    currentTrailing.invoke(composer, fullDirty >> 21 & 0xe);
                }
                composer.end(false);
                composer.end(true);
            } else {
                composer.startReplaceGroup(-688521252);
            }
            // These two ends close the placement group and then the text column node, so the
            // trailing content below becomes a child of the row, not of the column.
            composer.end(false);
            composer.end(true);
            // The beside-text case puts trailing after the weighted column, so it sits at the
            // row's end edge.
            if (!trailingBelow) {
                composer.startReplaceGroup(1524039192);
                if (currentTrailing == null) {
                    composer.startReplaceGroup(574697);
                } else {
                    composer.startReplaceGroup(1524039192);
                    currentTrailing.invoke(composer, fullDirty >> 21 & 0xe);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(582386);
            }
            composer.end(false);
            // The first end closes the content row and the second closes the outer column opened
            // with the divider.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
            currentModifier = modifier;
            currentSubtitle = subtitle;
            currentTrailing = trailingContent;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // currentLeading and currentOnClick hold their resolved nulls after defaults, so a
            // restart does not resurrect the omitted placeholders.
            scope.block = new DetailCardUpdate(title, currentModifier, currentSubtitle, subtitleColor, currentLeading,
                    currentOnClick, showDivider, currentTrailing, adaptiveTrailing, changed, defaults);
        }
    }

    /**
     * Draws one piece of text in body2 with the theme's secondary text colour. modifier's slot is
     * forced to 0x30 (static), and text is never compared by the composer, so the body runs only
     * on bit 0 or a text slot the caller did not mark as unchanged.
     */
    public static final void TextLabel(String text, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(900064269);
        int dirty = changed | 0x30;
        Modifier currentModifier;
        // 0x13 keeps bit 0 and the low bits of slots 0 and 1, and 18 is that pattern without bit
        // 0.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            TextStyle style = TextStyles.body2;
            long color = ((AppColors) composer.consume(LocalAppColors.local)).textSecondary;
            currentModifier = Modifier.Companion;
            // The Text call gets Modifier.Companion, not the modifier argument, and 48 marks that
            // modifier slot static.
            TextKt.Text(text, currentModifier, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, dirty & 0xe | 48, 0,
                    131064);
        } else {
            composer.skipToGroupEnd();
            currentModifier = modifier;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new TextLabelUpdate(changed, 7, text, currentModifier);
        }
    }

    /**
     * Draws a full-width centred box holding a short rounded bar in the outline colour. There are
     * no parameters, so changed carries only its own flags.
     */
    public static final void Separator(int changed, Composer composer) {
        composer.startRestartGroup(930831973);
        // The second argument is true whenever any bit of changed is set, so a zero mask lets the
        // composer skip the body.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Modifier base = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth(base, 1.0F);
            MeasurePolicy measurePolicy = BoxKt.measurePolicy(Alignment.Companion.getCenter(), false);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeWithCompositionLocalInjectionInternal(composer, fillWidth);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            Updater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            Updater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
            Integer boxedHash = keyHash;
            Updater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
            Updater.applyKeyHash(composer);
            Updater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // The bar gets its padding first, then a width of 40 and a height of 4, so the size
            // applies inside the padding. A radius of 2 is half the height, which rounds the ends
            // fully.
            BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.height(SizeKt.width(PaddingKt.padding(base, 0.0F, 10.0F, 0.0F, 0.0F, 13), 40.0F), 4.0F), RoundedCorners.shape(2.0F)),
                    ((AppColors) composer.consume(LocalAppColors.local)).outline, RectangleShapeKt.getRectangleShape()), composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ComposeLambda(changed);
        }
    }

    /**
     * Draws a circle of the given colour, 8 across by default. The colour is compared by the
     * composer on every call; size is compared only when not omitted and when its caller slot is
     * zero.
     */
    public static final void ColoredDot(long color, float size, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-633344928);
        int dirty = (composer.changed(color) ? 4 : 2) | changed;
        int sizeDefault = defaults & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(size) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the low bits of slots 0 and 1, so a changed colour or size runs the
        // body.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (sizeDefault != 0) {
                size = 8.0F;
            }
            // Clipping to CircleShape before the background keeps the fill round whatever the
            // size.
            BoxKt.Box(BackgroundKt.background(ClipKt.clip(SizeKt.size(Modifier.Companion, size), RoundedCornerShapeKt.getCircleShape()), color, RectangleShapeKt.getRectangleShape()), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ColoredDotUpdate(color, size, changed, defaults);
        }
    }

    // Packs the low 15 bits of each value into consecutive fields (first lowest) and sets the top bit.
    public static long packFourFifteenBit(int first, int second, int third, int fourth) {
        // Each value is masked before shifting, so higher bits are dropped: 0x8001 stores as 1 and
        // -1 stores as 0x7fff. The top bit makes every result a negative long. Example: packing 1,
        // 2, 0 and 0 gives 1 | (2 << 15) = 0x10001, and the final value is 0x8000000000010001.
        return (long) (second & 0x7fff) << 15 | first & 0x7fff | (long) (third & 0x7fff) << 30
                | (long) (fourth & 0x7fff) << 45 | 0x8000000000000000L;
    }
}
