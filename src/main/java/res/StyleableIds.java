/*
 * Holds tables of int constants: small ATTR_ values from 0 to 0x26 and int arrays whose entries
 * ascend within each array. Nothing here reads them; each ATTR_ constant is a compile-time value
 * inlined into code that uses it, while each array is one shared object reached through its field.
 * Many constants repeat a value and several arrays repeat contents, so neither a value nor a set
 * of contents picks out a single name.
 */
package res;

/**
 * Every field is public static final and assigned once, when the class is initialized.
 */
public final class StyleableIds {
    /**
     * ATTR_A and ATTR_A0 both equal 2; Java rejects two such constants as case labels in one
     * switch, as duplicates.
     */
    public static final int ATTR_A = 0x00000002;
    public static final int ATTR_A0 = 0x00000002;
    public static final int ATTR_B = 0x00000003;
    public static final int ATTR_C = 0x00000004;
    public static final int ATTR_C0 = 0x00000002;
    public static final int ATTR_D0 = 0x00000003;
    /**
     * Nine constants equal 0: ATTR_E, ATTR_G0, ATTR_J, ATTR_U0, ATTR_c, ATTR_g1, ATTR_j, ATTR_w
     * and ATTR_y.
     */
    public static final int ATTR_E = 0x00000000;
    public static final int ATTR_F = 0x00000001;
    public static final int ATTR_G = 0x00000002;
    public static final int ATTR_G0 = 0x00000000;
    public static final int ATTR_H = 0x00000003;
    public static final int ATTR_H0 = 0x00000001;
    public static final int ATTR_I0 = 0x00000002;
    public static final int ATTR_J = 0x00000000;
    public static final int ATTR_J0 = 0x00000003;
    public static final int ATTR_K = 0x00000001;
    public static final int ATTR_K0 = 0x00000004;
    public static final int ATTR_L = 0x00000002;
    public static final int ATTR_L0 = 0x00000005;
    public static final int ATTR_M = 0x00000003;
    /**
     * ATTR_N starts a run that rises by one through ATTR_O to ATTR_Z, then ATTR_a0 to ATTR_v0,
     * ending at 0x26 (38); the other names interleave with it.
     */
    public static final int ATTR_N = 0x00000004;
    public static final int ATTR_N0 = 0x00000001;
    public static final int ATTR_O = 0x00000005;
    public static final int ATTR_O0 = 0x00000002;
    public static final int ATTR_P = 0x00000006;
    public static final int ATTR_P0 = 0x00000003;
    public static final int ATTR_Q = 0x00000007;
    public static final int ATTR_Q0 = 0x00000004;
    public static final int ATTR_R = 0x00000008;
    public static final int ATTR_R0 = 0x00000005;
    public static final int ATTR_S = 0x00000009;
    public static final int ATTR_S0 = 0x00000006;
    public static final int ATTR_T = 0x0000000a;
    public static final int ATTR_U = 0x0000000b;
    /**
     * ATTR_U0 starts another run: ATTR_V0 to ATTR_Z0 give 1 to 5, and ATTR_a1 to ATTR_e1 continue
     * to 10.
     */
    public static final int ATTR_U0 = 0x00000000;
    public static final int ATTR_V = 0x0000000c;
    public static final int ATTR_V0 = 0x00000001;
    public static final int ATTR_W = 0x0000000d;
    public static final int ATTR_W0 = 0x00000002;
    public static final int ATTR_X = 0x0000000e;
    public static final int ATTR_X0 = 0x00000003;
    public static final int ATTR_Y = 0x0000000f;
    public static final int ATTR_Y0 = 0x00000004;
    public static final int ATTR_Z = 0x00000010;
    public static final int ATTR_Z0 = 0x00000005;
    public static final int ATTR_a0 = 0x00000011;
    public static final int ATTR_a1 = 0x00000006;
    public static final int ATTR_b0 = 0x00000012;
    public static final int ATTR_b1 = 0x00000007;
    /**
     * ATTR_c to ATTR_h count 0 to 5 with no ATTR_i; ATTR_j then restarts at 0 and climbs to ATTR_u
     * at 11.
     */
    public static final int ATTR_c = 0x00000000;
    public static final int ATTR_c0 = 0x00000013;
    public static final int ATTR_c1 = 0x00000008;
    public static final int ATTR_d = 0x00000001;
    public static final int ATTR_d0 = 0x00000014;
    public static final int ATTR_d1 = 0x00000009;
    public static final int ATTR_e = 0x00000002;
    public static final int ATTR_e0 = 0x00000015;
    public static final int ATTR_e1 = 0x0000000a;
    public static final int ATTR_f = 0x00000003;
    public static final int ATTR_f0 = 0x00000016;
    public static final int ATTR_g = 0x00000004;
    public static final int ATTR_g0 = 0x00000017;
    /**
     * ATTR_g1 through ATTR_q1 form a further run, 0 to 10.
     */
    public static final int ATTR_g1 = 0x00000000;
    public static final int ATTR_h = 0x00000005;
    public static final int ATTR_h0 = 0x00000018;
    public static final int ATTR_h1 = 0x00000001;
    public static final int ATTR_i0 = 0x00000019;
    public static final int ATTR_i1 = 0x00000002;
    public static final int ATTR_j = 0x00000000;
    public static final int ATTR_j0 = 0x0000001a;
    public static final int ATTR_j1 = 0x00000003;
    public static final int ATTR_k = 0x00000001;
    public static final int ATTR_k0 = 0x0000001b;
    public static final int ATTR_k1 = 0x00000004;
    public static final int ATTR_l = 0x00000002;
    public static final int ATTR_l0 = 0x0000001c;
    public static final int ATTR_l1 = 0x00000005;
    public static final int ATTR_m = 0x00000003;
    public static final int ATTR_m0 = 0x0000001d;
    public static final int ATTR_m1 = 0x00000006;
    public static final int ATTR_n = 0x00000004;
    public static final int ATTR_n0 = 0x0000001e;
    public static final int ATTR_n1 = 0x00000007;
    public static final int ATTR_o = 0x00000005;
    public static final int ATTR_o0 = 0x0000001f;
    public static final int ATTR_o1 = 0x00000008;
    public static final int ATTR_p = 0x00000006;
    public static final int ATTR_p0 = 0x00000020;
    public static final int ATTR_p1 = 0x00000009;
    public static final int ATTR_q = 0x00000007;
    public static final int ATTR_q0 = 0x00000021;
    public static final int ATTR_q1 = 0x0000000a;
    public static final int ATTR_r = 0x00000008;
    public static final int ATTR_r0 = 0x00000022;
    public static final int ATTR_s = 0x00000009;
    public static final int ATTR_s0 = 0x00000023;
    public static final int ATTR_t = 0x0000000a;
    public static final int ATTR_t0 = 0x00000024;
    public static final int ATTR_u = 0x0000000b;
    public static final int ATTR_u0 = 0x00000025;
    /**
     * ATTR_v0, at 38, is the largest value; of the arrays below only STYLEABLE_I, with 39 entries,
     * has index 38.
     */
    public static final int ATTR_v0 = 0x00000026;
    public static final int ATTR_w = 0x00000000;
    public static final int ATTR_y = 0x00000000;
    public static final int ATTR_z = 0x00000001;
    public static final int ATTR_z0 = 0x00000001;
    /**
     * Two entries, so only 0 and 1 index it; larger values throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_a = {
        0x0101030e, 0x7f04039e
    };
    /**
     * Same six values, in the same order, as STYLEABLE_F0 but a separate array: == tells them
     * apart while Arrays.equals finds them equal.
     */
    public static final int[] STYLEABLE_b = {
        0x010101ef, 0x010101f0, 0x010101f1, 0x7f040163, 0x7f0403f3,
        0x7f0403f4
    };
    public static final int[] STYLEABLE_i = {
        0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5, 0x010101f6, 0x010101f7,
        0x7f04015c, 0x7f04015d, 0x7f04015e, 0x7f040162, 0x7f040321, 0x7f040356
    };
    /**
     * Its one value is also the last entry of STYLEABLE_x.
     */
    public static final int[] STYLEABLE_v = {
        0x7f04049b
    };
    public static final int[] STYLEABLE_x = {
        0x010100b2, 0x010101f8, 0x7f040193, 0x7f040194, 0x7f04049b
    };
    /**
     * Equal to STYLEABLE_x without that array's final entry.
     */
    public static final int[] STYLEABLE_D = {
        0x010100b2, 0x010101f8, 0x7f040193, 0x7f040194
    };
    /**
     * The longest array here, 39 entries at indices 0 to 38.
     */
    public static final int[] STYLEABLE_I = {
        0x01010002, 0x0101000d, 0x0101000e, 0x010100f2, 0x010101e1, 0x010101e6,
        0x010101e8, 0x010101e9, 0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed,
        0x010101ee, 0x010102e3, 0x0101055c, 0x01010561, 0x7f04002f, 0x7f040031,
        0x7f040155, 0x7f040158, 0x7f040187, 0x7f040189, 0x7f0401d9, 0x7f0401f5,
        0x7f0401fb, 0x7f04021c, 0x7f040235, 0x7f04023e, 0x7f04032e, 0x7f04034b,
        0x7f04039d, 0x7f0403a6, 0x7f0403a8, 0x7f0403a9, 0x7f0403b1, 0x7f0403bf,
        0x7f0403f2, 0x7f040467, 0x7f0404ad
    };
    /**
     * STYLEABLE_x0 holds the same four values as a distinct array.
     */
    public static final int[] STYLEABLE_w0 = {
        0x010100f2, 0x01010129, 0x0101012a, 0x7f040030
    };
    public static final int[] STYLEABLE_x0 = {
        0x010100f2, 0x01010129, 0x0101012a, 0x7f040030
    };
    /**
     * Three entries; an index above 2 is out of range.
     */
    public static final int[] STYLEABLE_y0 = {
        0x010101e7, 0x7f040217, 0x7f04032f
    };
    /**
     * Four entries, indices 0 to 3.
     */
    public static final int[] STYLEABLE_B0 = {
        0x0101011f, 0x01010120, 0x7f0402e0, 0x7f0402e6
    };
    /**
     * Eighteen entries, indices 0 to 17.
     */
    public static final int[] STYLEABLE_E0 = {
        0x7f0400b5, 0x7f04015f, 0x7f04017c, 0x7f040180, 0x7f040357, 0x7f040358,
        0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e,
        0x7f04035f, 0x7f040360, 0x7f040372, 0x7f04039b, 0x7f0403f9, 0x7f0403fa
    };
    public static final int[] STYLEABLE_F0 = {
        0x010101ef, 0x010101f0, 0x010101f1, 0x7f040163, 0x7f0403f3, 0x7f0403f4
    };
    /**
     * Seven entries, indices 0 to 6.
     */
    public static final int[] STYLEABLE_M0 = {
        0x010100f2, 0x01010136, 0x7f040029, 0x7f0402eb, 0x7f04039a, 0x7f0403b9,
        0x7f040498
    };
    /**
     * Contains all six values of STYLEABLE_b in the same order, with five more placed among them.
     */
    public static final int[] STYLEABLE_T0 = {
        0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b, 0x0101036c, 0x7f040163,
        0x7f0403a7, 0x7f0403f3, 0x7f0403f4, 0x7f0403fd, 0x7f0403fe
    };
    /**
     * Same eleven values as STYLEABLE_T0, held in a separate array.
     */
    public static final int[] STYLEABLE_f1 = {
        0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b, 0x0101036c, 0x7f040163,
        0x7f0403a7, 0x7f0403f3, 0x7f0403f4, 0x7f0403fd, 0x7f0403fe
    };
}
