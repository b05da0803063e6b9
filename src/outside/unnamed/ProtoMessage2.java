/*
 * Defines a message with two string fields, name and label, both starting empty, and one default
 * instance created and registered when the class loads. dynamicMethod dispatches on n - 1: 0
 * returns the memoized initialization byte, 2 message info, 3 a new instance, 4 a Reference to the
 * default, and 5 the default itself.
 */
package unnamed;

public final class ProtoMessage2 extends unnamed.Message implements MessageLite
{
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int bitField0_;
    private byte memoizedIsInitialized;
    private String name_;
    private String label_;
    
    public ProtoMessage2() {
        // Starts at 2, distinct from the 0 and 1 that dynamicMethod's default branch stores.
        this.memoizedIsInitialized = 2;
        this.name_ = "";
        this.label_ = "";
    }
    
    static {
        Message.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE = new ProtoMessage2());
    }
    
    public static ProtoMessage2 getDefaultInstance() {
        return unnamed.ProtoMessage2.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object dynamicMethod(final int n, final unnamed.Message message) {
        switch (n - 1) {
            // Other selectors record 1 when a message is given and 0 when it is null, and return
            // null.
            default: {
                Byte memoizedIsInitialized;
                if (message == null) {
                    memoizedIsInitialized = 0;
                }
                else {
                    memoizedIsInitialized = 1;
                }
                this.memoizedIsInitialized = memoizedIsInitialized;
                return null;
            }
            case 5: {
                return unnamed.ProtoMessage2.DEFAULT_INSTANCE;
            }
            case 4: {
                return new Reference(5, unnamed.ProtoMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage2();
            }
            case 2: {
                return new RawMessageInfo(unnamed.ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            }
            case 0: {
                return this.memoizedIsInitialized;
            }
        }
    }
    
    public final String getName() {
        return this.name_;
    }
    
    public final String getLabel() {
        return this.label_;
    }
}
