// The library half of NsdRegistrationHelper (Firebase / ML Kit component registry code that the
// minifier merged into the class): nothing in the app calls it. A fragment, out of the build.
public final class NsdRegistrationHelper implements Resolver, EncoderConfigurator, TimeSource, StartupFlags, FailureCallback, SlotMarker {
  /**
   * The three IndexedFactory constants differ only in the number passed to the constructor. Each
   * is built once, when the class loads, and is then shared by every reader of the field.
   */
  public static final IndexedFactory ZERO_FACTORY = new IndexedFactory(0);
  public static final IndexedFactory ONE_FACTORY = new IndexedFactory(1);
  public static final IndexedFactory TWO_FACTORY = new IndexedFactory(2);
  /**
   * Each helper constant fixes the type that resolve and toString switch on. COMPONENT_TWO takes
   * the executor branch in resolve. COMPONENT_THREE, COMPONENT_FIVE and COMPONENT_SEVEN all reach
   * the default branch, so their resolve results are built the same way, and their toString output
   * comes from Object.
   */
  public static final NsdRegistrationHelper COMPONENT_TWO = new NsdRegistrationHelper(2);
  public static final NsdRegistrationHelper COMPONENT_THREE = new NsdRegistrationHelper(3);
  public static final NsdRegistrationHelper COMPONENT_FIVE = new NsdRegistrationHelper(5);
  /**
   * These two ErrorReporter constants are built with 13 and 14. Whatever those numbers select is
   * decided inside ErrorReporter, not by this class.
   */
  public static final ErrorReporter SLOT_THIRTEEN = new ErrorReporter(13);
  public static final ErrorReporter SLOT_FOURTEEN = new ErrorReporter(14);
  public static final NsdRegistrationHelper COMPONENT_SEVEN = new NsdRegistrationHelper(7);
  /**
   * The type is set once, in a constructor, and never reassigned, so an instance keeps the same
   * resolve and toString behaviour for its whole life. Only 2 and 16 (in resolve) and 14 (in
   * toString) change anything. No constant declared here uses 14 or 16, so those branches are
   * reached only through the int constructor.
   */
  public final int type;

  /**
   * The source argument is not stored or read. Every instance built this way gets type 13, which
   * takes the default branch in resolve and Object's toString.
   */
  public NsdRegistrationHelper(ComponentSource source) {
    this.type = 13;
  }

  /**
   * Any int is accepted without a range check. For example, 2 selects the qualified-executor
   * lookup, 16 the contributed-entry set and 14 the "ReusedSlotId" name, while 0, -1 or 99 behave
   * exactly like 13.
   */
  public NsdRegistrationHelper(int type) {
    this.type = type;
  }

  /**
   * Pairs each data class with its encoder singleton; a class not listed here has no encoder in
   * this registry.
   */
  public final void registerComponents(ComponentRegistry registry) {
    // Each call pairs one data class with its encoder's INSTANCE field. To make another class
    // encodable, add one more register line with that class and its encoder. The registry is
    // dereferenced here before any other work, so passing null throws NullPointerException at this
    // first call and registers nothing.
    registry.register(SessionInfo.class, SessionInfoEncoder.INSTANCE);
    registry.register(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
    registry.register(AppInfo.class, AppInfoEncoder.INSTANCE);
    registry.register(ModelInfo.class, ModelInfoEncoder.INSTANCE);
    registry.register(ModelOptions.class, ModelOptionsEncoder.INSTANCE);
    registry.register(ImageInfo.class, ImageInfoEncoder.INSTANCE);
    registry.register(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
    registry.register(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
    registry.register(DownloadEvent.class, DownloadEventEncoder.INSTANCE);
    registry.register(DownloadStatus.class, DownloadStatusEncoder.INSTANCE);
    registry.register(ErrorDetails.class, ErrorDetailsEncoder.INSTANCE);
    registry.register(PipelineConfig.class, PipelineConfigEncoder.INSTANCE);
    registry.register(DetectorOptions.class, DetectorOptionsEncoder.INSTANCE);
    registry.register(RecognizerOptions.class, RecognizerOptionsEncoder.INSTANCE);
    registry.register(ScannerOptions.class, ScannerOptionsEncoder.INSTANCE);
    registry.register(LabelerOptions.class, LabelerOptionsEncoder.INSTANCE);
    registry.register(SegmenterOptions.class, SegmenterOptionsEncoder.INSTANCE);
    registry.register(TranslatorOptions.class, TranslatorOptionsEncoder.INSTANCE);
    registry.register(ClassifierOptions.class, ClassifierOptionsEncoder.INSTANCE);
    registry.register(TrackerOptions.class, TrackerOptionsEncoder.INSTANCE);
    registry.register(FrameInfo.class, FrameInfoEncoder.INSTANCE);
    registry.register(BufferInfo.class, BufferInfoEncoder.INSTANCE);
    registry.register(RotationInfo.class, RotationInfoEncoder.INSTANCE);
    registry.register(FormatInfo.class, FormatInfoEncoder.INSTANCE);
    registry.register(SizeInfo.class, SizeInfoEncoder.INSTANCE);
    registry.register(CropInfo.class, CropInfoEncoder.INSTANCE);
    registry.register(AcceleratorInfo.class, AcceleratorInfoEncoder.INSTANCE);
    registry.register(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
    registry.register(ThreadingInfo.class, ThreadingInfoEncoder.INSTANCE);
    registry.register(MemoryStats.class, MemoryStatsEncoder.INSTANCE);
    registry.register(BatteryStats.class, BatteryStatsEncoder.INSTANCE);
    registry.register(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
    registry.register(LocaleInfo.class, LocaleInfoEncoder.INSTANCE);
    registry.register(LanguageInfo.class, LanguageInfoEncoder.INSTANCE);
    registry.register(VersionInfo.class, VersionInfoEncoder.INSTANCE);
    registry.register(BuildInfo.class, BuildInfoEncoder.INSTANCE);
    registry.register(OsInfo.class, OsInfoEncoder.INSTANCE);
    registry.register(HardwareInfo.class, HardwareInfoEncoder.INSTANCE);
    registry.register(CpuInfo.class, CpuInfoEncoder.INSTANCE);
    registry.register(GpuInfo.class, GpuInfoEncoder.INSTANCE);
    registry.register(NnapiInfo.class, NnapiInfoEncoder.INSTANCE);
    registry.register(ResultSummary.class, ResultSummaryEncoder.INSTANCE);
    registry.register(ResultDetails.class, ResultDetailsEncoder.INSTANCE);
    registry.register(ScoreInfo.class, ScoreInfoEncoder.INSTANCE);
    registry.register(BoundsInfo.class, BoundsInfoEncoder.INSTANCE);
    registry.register(LandmarkInfo.class, LandmarkInfoEncoder.INSTANCE);
    registry.register(ContourInfo.class, ContourInfoEncoder.INSTANCE);
    registry.register(PoseInfo.class, PoseInfoEncoder.INSTANCE);
    registry.register(FaceInfo.class, FaceInfoEncoder.INSTANCE);
    registry.register(TextBlockInfo.class, TextBlockInfoEncoder.INSTANCE);
    registry.register(TextLineInfo.class, TextLineInfoEncoder.INSTANCE);
    registry.register(BarcodeInfo.class, BarcodeInfoEncoder.INSTANCE);
    registry.register(BarcodeFormatInfo.class, BarcodeFormatInfoEncoder.INSTANCE);
    registry.register(LabelInfo.class, LabelInfoEncoder.INSTANCE);
    registry.register(EntityInfo.class, EntityInfoEncoder.INSTANCE);
    registry.register(ObjectInfo.class, ObjectInfoEncoder.INSTANCE);
    registry.register(SegmentInfo.class, SegmentInfoEncoder.INSTANCE);
    registry.register(MaskInfo.class, MaskInfoEncoder.INSTANCE);
    registry.register(DepthInfo.class, DepthInfoEncoder.INSTANCE);
    registry.register(GestureInfo.class, GestureInfoEncoder.INSTANCE);
    registry.register(ModelLoadEvent.class, ModelLoadEventEncoder.INSTANCE);
    registry.register(ModelLoadStats.class, ModelLoadStatsEncoder.INSTANCE);
    registry.register(ModelUpdateEvent.class, ModelUpdateEventEncoder.INSTANCE);
    registry.register(ModelDeleteEvent.class, ModelDeleteEventEncoder.INSTANCE);
    registry.register(ModelValidationEvent.class, ModelValidationEventEncoder.INSTANCE);
    registry.register(RemoteModelInfo.class, RemoteModelInfoEncoder.INSTANCE);
    registry.register(LocalModelInfo.class, LocalModelInfoEncoder.INSTANCE);
    registry.register(BundledModelInfo.class, BundledModelInfoEncoder.INSTANCE);
    registry.register(CustomModelInfo.class, CustomModelInfoEncoder.INSTANCE);
    registry.register(AutoMlModelInfo.class, AutoMlModelInfoEncoder.INSTANCE);
    registry.register(CacheInfo.class, CacheInfoEncoder.INSTANCE);
    registry.register(StorageInfo.class, StorageInfoEncoder.INSTANCE);
    registry.register(FileInfo.class, FileInfoEncoder.INSTANCE);
    registry.register(ChecksumInfo.class, ChecksumInfoEncoder.INSTANCE);
    registry.register(HashInfo.class, HashInfoEncoder.INSTANCE);
    registry.register(ApiCallInfo.class, ApiCallInfoEncoder.INSTANCE);
    registry.register(ApiUsageStats.class, ApiUsageStatsEncoder.INSTANCE);
    registry.register(CallerInfo.class, CallerInfoEncoder.INSTANCE);
    registry.register(ClientInfo.class, ClientInfoEncoder.INSTANCE);
    registry.register(ProjectInfo.class, ProjectInfoEncoder.INSTANCE);
    registry.register(ConsentInfo.class, ConsentInfoEncoder.INSTANCE);
    registry.register(PrivacyInfo.class, PrivacyInfoEncoder.INSTANCE);
    registry.register(SamplingInfo.class, SamplingInfoEncoder.INSTANCE);
    registry.register(ThrottleInfo.class, ThrottleInfoEncoder.INSTANCE);
    registry.register(RetryInfo.class, RetryInfoEncoder.INSTANCE);
    registry.register(TimeoutInfo.class, TimeoutInfoEncoder.INSTANCE);
    registry.register(DurationInfo.class, DurationInfoEncoder.INSTANCE);
    registry.register(TimestampInfo.class, TimestampInfoEncoder.INSTANCE);
    registry.register(CounterInfo.class, CounterInfoEncoder.INSTANCE);
    registry.register(HistogramInfo.class, HistogramInfoEncoder.INSTANCE);
    registry.register(BucketInfo.class, BucketInfoEncoder.INSTANCE);
    registry.register(AggregateStats.class, AggregateStatsEncoder.INSTANCE);
    registry.register(ConfidenceInfo.class, ConfidenceInfoEncoder.INSTANCE);
    registry.register(ThresholdInfo.class, ThresholdInfoEncoder.INSTANCE);
    registry.register(FilterInfo.class, FilterInfoEncoder.INSTANCE);
    registry.register(RegionInfo.class, RegionInfoEncoder.INSTANCE);
    registry.register(ZoomInfo.class, ZoomInfoEncoder.INSTANCE);
    registry.register(FocusInfo.class, FocusInfoEncoder.INSTANCE);
    registry.register(ExposureInfo.class, ExposureInfoEncoder.INSTANCE);
    registry.register(CameraInfo.class, CameraInfoEncoder.INSTANCE);
    registry.register(LensInfo.class, LensInfoEncoder.INSTANCE);
    registry.register(SensorInfo.class, SensorInfoEncoder.INSTANCE);
    registry.register(OrientationInfo.class, OrientationInfoEncoder.INSTANCE);
    registry.register(DisplayInfo.class, DisplayInfoEncoder.INSTANCE);
    registry.register(ViewportInfo.class, ViewportInfoEncoder.INSTANCE);
    registry.register(InputInfo.class, InputInfoEncoder.INSTANCE);
    registry.register(OutputInfo.class, OutputInfoEncoder.INSTANCE);
    registry.register(TensorInfo.class, TensorInfoEncoder.INSTANCE);
    registry.register(ShapeInfo.class, ShapeInfoEncoder.INSTANCE);
    registry.register(QuantizationInfo.class, QuantizationInfoEncoder.INSTANCE);
    registry.register(OperatorInfo.class, OperatorInfoEncoder.INSTANCE);
    registry.register(GraphInfo.class, GraphInfoEncoder.INSTANCE);
    registry.register(NodeInfo.class, NodeInfoEncoder.INSTANCE);
    registry.register(EdgeInfo.class, EdgeInfoEncoder.INSTANCE);
    registry.register(StageInfo.class, StageInfoEncoder.INSTANCE);
    registry.register(StepInfo.class, StepInfoEncoder.INSTANCE);
    registry.register(TaskInfo.class, TaskInfoEncoder.INSTANCE);
    registry.register(JobInfo.class, JobInfoEncoder.INSTANCE);
    registry.register(QueueInfo.class, QueueInfoEncoder.INSTANCE);
    registry.register(SchedulerInfo.class, SchedulerInfoEncoder.INSTANCE);
    registry.register(WorkerInfo.class, WorkerInfoEncoder.INSTANCE);
    registry.register(LifecycleEvent.class, LifecycleEventEncoder.INSTANCE);
    registry.register(StartupEvent.class, StartupEventEncoder.INSTANCE);
    registry.register(ShutdownEvent.class, ShutdownEventEncoder.INSTANCE);
    registry.register(InitEvent.class, InitEventEncoder.INSTANCE);
    registry.register(WarmupEvent.class, WarmupEventEncoder.INSTANCE);
    registry.register(ReleaseEvent.class, ReleaseEventEncoder.INSTANCE);
    registry.register(FeatureInfo.class, FeatureInfoEncoder.INSTANCE);
    registry.register(ModuleInfo.class, ModuleInfoEncoder.INSTANCE);
    registry.register(InstallEvent.class, InstallEventEncoder.INSTANCE);
    registry.register(AvailabilityInfo.class, AvailabilityInfoEncoder.INSTANCE);
    registry.register(DependencyInfo.class, DependencyInfoEncoder.INSTANCE);
    registry.register(PlatformInfo.class, PlatformInfoEncoder.INSTANCE);
    registry.register(RuntimeInfo.class, RuntimeInfoEncoder.INSTANCE);
    registry.register(EngineInfo.class, EngineInfoEncoder.INSTANCE);
    registry.register(BackendInfo.class, BackendInfoEncoder.INSTANCE);
    registry.register(ProcessInfo.class, ProcessInfoEncoder.INSTANCE);
    registry.register(UserAgentInfo.class, UserAgentInfoEncoder.INSTANCE);
    registry.register(MetadataInfo.class, MetadataInfoEncoder.INSTANCE);
    registry.register(AnnotationInfo.class, AnnotationInfoEncoder.INSTANCE);
    // This is the last registration. The method returns nothing, so the registry passed in is the
    // only place the pairings end up.
    registry.register(TraceInfo.class, TraceInfoEncoder.INSTANCE);
  }

 /**
  * The result depends only on the system clock, not on type, so every instance and every constant
  * returns the same reading at a given moment.
  */
 @Override
 public final long elapsedRealtime() {
   // Time since boot, including sleep, so intervals are unaffected by wall-clock changes.
   return SystemClock.elapsedRealtime();
 }

 @Override
 public final void onFeatureCheckFailed(Exception exception) {
   // The exception goes to the log as the third argument, so its stack trace is written at error
   // level under this tag. The method then returns normally, so the failure does not reach whoever
   // reported it.
   Log.e("OptionalModuleUtils", "Failed to check feature availability", exception);
 }

 @Override
 public final java.lang.String toString() {
   // Only type 14 has a custom name; every other type uses Object's default.
   switch (this.type) {
     // Only this name is fixed text. Comparing the strings of two type-14 instances therefore
     // shows them as equal, while any two other instances print differently.
     case 14: {
       return "ReusedSlotId";
     }
     default: {
       // Object's default is the runtime class name, an "@" sign and the identity hash in hex, so
       // two instances of the same type still print differently.
       return super.toString();
     }
   }
 }

 @Override
 public final Object resolve(Request2 request) {
   // The type passed to the constructor picks the branch. Any type other than 2 or 16, including
   // 3, 5, 7 and 13, takes the default branch.
   switch (this.type) {
     // This branch runs only for COMPONENT_TWO or for an instance built with new
     // NsdRegistrationHelper(2).
     case 2: {
       // Looks up the Executor registered under the ExecutorQualifier qualifier rather than an
       // unqualified one.
       Object obj = request.getQualified(new QualifiedKey(ExecutorQualifier.class, Executor.class));
       // The looked-up object is cast before wrapping. If whatever is registered under that key is
       // not an Executor, this line throws ClassCastException instead of returning.
       return ExecutorAdapters.wrap((Executor) obj);
     }
     // No constant in this class carries type 16. Only an instance made with the int constructor
     // and 16 ends up here.
     case 16: {
       // Every contribution registered for ContributedEntry is gathered as one set. That set is
       // handed straight to ContributedEntrySet, which becomes the returned object.
       Set set = request.setOf(QualifiedKey.of(ContributedEntry.class));
       return new ContributedEntrySet(set);
     }
     default: {
       // The dependency is requested through the same request object on every call that takes this
       // branch, whichever default type the instance has.
       ComponentDependency dependency = (ComponentDependency) request.get(ComponentDependency.class);
       // A fresh IndexedComponent with index 0 is built on each call. So types 3, 5, 7 and 13, and
       // repeated calls on one instance, each get a separate object, never a shared one.
       return new IndexedComponent(0);
     }
   }
 }

  // Rethrows a checked exception without declaring it.
}
