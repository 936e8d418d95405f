package dalvorix;

/**
 * Stand-in for the state words of a hash mixing step (an ads SDK library copy).
 */
public final class MixState {
    public int word0, word1, word2, word3, word4, word5, word6, word7, word8, word9, word10, word11;
    public int word12, word13, word14, word15, word16, word17, word18, word19, word20, word21, word22, word23;
    public int word24, word25, word26, word27, word28, word29, word30, word31, word32, word33, word34, word35;
    public int word36, word37, word38, word39, word40, word41, word42, word43, word44, word45, word46, word47;
    public int word48, word49, word50, word51, word52, word53, word54, word55, word56, word57, word58, word59;
    public int word60, word61, word62, word63;
    public int mix0, mix1, mix2, mix3, mix4, mix5, mix6, mix7, mix8, mix9, mix10, mix11;
    public int mix12, mix13, mix14, mix15, mix16, mix17, mix18, mix19, mix20, mix21, mix22, mix23;
    public int mix24, mix25, mix26, mix27, mix28, mix29, mix30, mix31, mix32, mix33, mix34, mix35;
    public int mix36, mix37, mix38, mix39, mix40, mix41, mix42, mix43, mix44, mix45, mix46, mix47;
    public int mix48, mix49, mix50, mix51, mix52, mix53, mix54, mix55, mix56, mix57, mix58, mix59;
    public int mix60, mix61, mix62, mix63, mix64, mix65, mix66, mix67, mix68, mix69, mix70, mix71;
    public int mix72, mix73, mix74, mix75, mix76, mix77, mix78, mix79, mix80, mix81, mix82, mix83;
    public int mix84, mix85, mix86, mix87, mix88, mix89, mix90, mix91, mix92, mix93, mix94, mix95;
    public int mix96, mix97, mix98, mix99, mix100, mix101;
}
