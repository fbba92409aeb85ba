/*
 * Adapts one object to two callback roles, and the constructor decides which role works. The
 * String constructor supports error reporting, and the zzanr constructor supports the state-mixing
 * method. Both roles share the single field mViewGroupOverlay and cast it on every call, so
 * calling a method from the other role fails with ClassCastException. The reporting path hands
 * each Throwable, together with the stored String, to zzt.zzo().zzt, and zzb accepts a value and
 * drops it. The mixing path loads many int fields of the zzanr, combines them with bitwise
 * operators and writes results back into the same object, so each call builds on the values the
 * previous call left there.
 */
package androidx.transition;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzams;
import com.google.android.gms.internal.ads.zzanr;
import com.google.android.gms.internal.ads.zzfuy;

public final class ViewGroupOverlayApi18 implements zzams, zzfuy
{
	// Holds either the zzanr state (for the byte mixing) or a String label (for error reporting).
	public final Object mViewGroupOverlay;

	/**
	 * Keeps a reference to the given state rather than a copy, so the mixing method changes the
	 * caller's zzanr, and anything else holding that object sees the new field values.
	 */
	public ViewGroupOverlayApi18(zzanr state)
	{
	      this.mViewGroupOverlay = state;
	}

	/**
	 * Builds the reporting variant. A null tag is stored as is and later casts to String without
	 * error.
	 */
	public ViewGroupOverlayApi18(String tag)
	{
	      this.mViewGroupOverlay = tag;
	}

	@Override
	public final void zza(Throwable error)
	{
		// The cast runs before the call, so an instance built with a zzanr throws
		// ClassCastException here and the error is never passed on.
		zzt.zzo().zzt(error, (String)this.mViewGroupOverlay);
	}

	/**
	 * Ignores the value, so this callback has no effect in either variant.
	 */
	@Override
	public final void zzb(Object value) {}

	// Advances the state in the wrapped zzanr; the byte arrays are not read.
	@Override
	public final void zza(byte[] bytes, byte[] otherBytes)
	{
	    // Throws ClassCastException when the instance was built with a String tag. From here to
	    // the end only &, |, ^ and ~ are used, with no shifts or arithmetic, so bits never move
	    // between positions: bit k of every stored result depends only on bit k of the loaded
	    // fields, and overflow cannot occur.
	    zzanr state = (zzanr)this.mViewGroupOverlay;
	    // Fields are copied into locals before the stores further down, so later writes to zzap,
	    // zzI, zzbJ, zzbb and others do not change these locals, and the expressions that use them
	    // still see the previous call's values.
	    int sap = state.zzap;
	    int sI = state.zzI;
	    int sbJ = state.zzbJ;
	    int sbb = state.zzbb;
	    int t0 = (sap & ~sI ^ sbJ | sbb) ^ state.zzar ^ state.zzam ^ state.zzT;
	    int sc = state.zzc;
	    int sbk = state.zzbk;
	    int saQ = state.zzaQ;
	    int sbW = state.zzbW;
	    int saS = state.zzaS;
	    int sk = state.zzk;
	    // This chained assignment updates zzR and keeps the same value in t1. t1 is reused for
	    // zzg, zzbF, zzH and zzay, so it has to be computed before those stores.
	    int t1 = state.zzR = (((sbk | sc) ^ saQ | sI) ^ sbW ^ saS) & sk ^ state.zzbL ^ state.zzR;
	    int t2 = state.zzbm ^ state.zzaA ^ state.zzE;
	    int sa = state.zza;
	    // Much of the first half is built from t2 and sa through t3, t4, t9, t14, t19, t27 and
	    // t35, so a change to t2 spreads into zzbr, zzj, zzaS, zzl, zzD and zzaj.
	    int t3 = t2 & sa;
	    int sak = state.zzak;
	    int t4 = ~t3;
	    int t5 = sak & t3;
	    int sac = state.zzac;
	    int t6 = ~t5 & sac;
	    int t7 = ~(sa & t4) & sak;
	    int t8 = t2 ^ t7;
	    int sce = state.zzce;
	    int sch = state.zzch;
	    int sM = state.zzM;
	    int sbe = state.zzbe;
	    int t9 = ~t2;
	    int t10 = sbe & t9;
	    int sg = state.zzg;
	    int t11 = ~sg;
	    int t12 = sch ^ (t2 | sce) ^ sM ^ (sch ^ t10 & sM) & t11;
	    int sah = state.zzah;
	    int t13 = (sah ^ sce & t9) & sM;
	    int t14 = t2 | sa;
	    int t15 = t2 ^ sak & t14;
	    int t16 = sM | t15 ^ sac & t3;
	    int t17 = t14 | sac;
	    int t18 = t14 ^ t4 & sak;
	    int t19 = ~sa & t2;
	    int t20 = ~(~t14 & sak ^ t14) & sac;
	    int t21 = ~sac;
	    int sbX = state.zzbX;
	    int t22 = sbX ^ (t19 ^ t7) & t21;
	    int t23 = t19 ^ sak ^ sac & t15;
	    int t24 = t21 & t19 ^ t18 | sM;
	    int t25 = sak & t19;
	    int t26 = ~sM;
	    int t27 = t2 ^ sa;
	    int t28 = t27 ^ t25;
	    int t29 = (t28 ^ (t3 ^ t7 | sac)) & t26;
	    int t30 = t3 ^ sak & t27;
	    int t31 = ~t27 & sak ^ t3;
	    int sai = state.zzai;
	    int t32 = sai & t9;
	    int t33 = t18 ^ sac ^ (t19 ^ t5 ^ ~(t3 ^ t25) & sac) & t26;
	    int so = state.zzo;
	    int t34 = ~((t2 ^ (sai ^ t32) & sM) & t11 ^ t2) & so;
	    int t35 = sa & t9;
	    int t36 = sak & t35;
	    int sU = state.zzU;
	    int t37 = t27 ^ t36 ^ t6 | sM;
	    int t38 = (t24 ^ (t28 ^ sac & (t35 ^ t36))) & sU ^ (t23 ^ (t8 ^ ~t36 & sac | sM)) ^ state.zzbr;
	    // The XOR with the old zzbr turns this field into a running accumulation. With an old
	    // value of 6 and a combined term of 3, the new value is 6 ^ 3 = 5.
	    state.zzbr = t38;
	    int t39 = state.zzcf | t38;
	    int t40 = ~t38;
	    int t41 = state.zzay & t40;
	    int scb = state.zzcb;
	    int t42 = t38 | scb;
	    // Uses the same accumulate-by-XOR pattern as zzbr. The result t43 drives the sbE, sbl and
	    // saL group below.
	    int t43 = t33 ^ ~(t31 ^ t36 & sac ^ (sbX ^ sac & t35) & t26) & sU ^ state.zzj;
	    state.zzj = t43;
	    int sbE = state.zzbE;
	    int t44 = t43 & sbE;
	    int sbl = state.zzbl;
	    int t45 = ~sbl;
	    int t46 = t44 & t45;
	    int sbH = state.zzbH;
	    int t47 = ~sbE;
	    int t48 = t43 & t47;
	    int t49 = t48 ^ sbl;
	    int saL = state.zzaL;
	    int t50 = t44 ^ sbH ^ saL & t49;
	    int t51 = t48 ^ t48 & t45 ^ t48 & saL;
	    int t52 = sbE ^ t43;
	    int t53 = ~saL;
	    int t54 = t52 ^ state.zzbV;
	    int t55 = sbE | t43;
	    int t56 = ~t54 & saL ^ t43;
	    int t57 = ~t43;
	    // t58 reduces to sbE & ~t43, the same bits as t65. With sbE = 0b1100 and t43 = 0b1010, t55
	    // = 0b1110 and t58 = 0b0100.
	    int t58 = t55 & t57;
	    int t59 = t49 ^ (saL | t58);
	    int t60 = (t58 ^ state.zzci) & saL;
	    int t61 = t43 ^ t60;
	    int t62 = t55 ^ t46 ^ t60;
	    int t63 = (t55 ^ state.zzaI) & t53;
	    int t64 = t54 ^ (sbE ^ t43 & t45) & t53;
	    int t65 = t57 & sbE;
	    int t66 = t65 ^ t46 ^ ~t49 & saL;
	    int t67 = t65 & t45;
	    int t68 = t55 ^ t67;
	    int t69 = t54 & saL ^ t68;
	    int t70 = t67 ^ t43;
	    int scc = state.zzcc;
	    int t71 = t30 ^ sac & (t35 ^ t7) ^ t29;
	    int sbw = state.zzbw;
	    int t72 = sg | t32 ^ state.zzan;
	    int sH = state.zzH;
	    int t73 = sg | sbw ^ (sbw ^ t2) & t26;
	    int t74 = t12 ^ so & (t32 ^ (sg | sch ^ t32 & sM)) ^ sH;
	    // zzaS is overwritten here, but it was already copied into saS for t1, so that earlier use
	    // saw the previous value.
	    state.zzaS = t74;
	    int t75 = ~t74;
	    int sP = state.zzP;
	    int t76 = t68 ^ t52 & t53 ^ t62 & t75;
	    int t77 = ~sP & t74;
	    int saf = state.zzaf;
	    int t78 = t77 ^ saf ^ state.zzn;
	    int t79 = sP | t74;
	    int t80 = ~t79 & saf;
	    int t81 = t70 ^ scc | t74;
	    int sd = state.zzd;
	    int sby = state.zzby;
	    int t82 = t79 ^ saf;
	    int t83 = sd | t82;
	    int t84 = sby ^ ~t80 & sd;
	    // zzbB, zzau, zzbU and zzaB are read in this group and rewritten near the end of the
	    // method, so these reads pick up the previous call's results.
	    int t85 = state.zzbB ^ t79 ^ (t74 ^ t80) & sd;
	    int t86 = t74 & sP;
	    int t87 = sd | t86;
	    int t88 = t86 ^ saf ^ sd;
	    int t89 = ~t86 & t74;
	    int t90 = (state.zzau ^ t89 | sd) ^ saf;
	    int t91 = state.zzbU ^ t89;
	    int t92 = sP ^ t74;
	    int t93 = saf & t92;
	    int t94 = ~t91 & sd;
	    int t95 = ~sd;
	    int t96 = (t86 ^ t93) & t95 ^ t91;
	    int t97 = t80 ^ (~t92 & saf ^ t79 | sd);
	    int t98 = state.zzaB ^ t74;
	    int t99 = (t92 ^ saf & t79 | sd) ^ t98;
	    int t100 = state.zzbx ^ t98;
	    int t101 = t51 ^ (t74 | t61);
	    int t102 = t77 & saf ^ t89 ^ sd & t75;
	    int t103 = t50 ^ t66 & t75;
	    int t104 = t52 ^ (t43 ^ sbl | saL) ^ t56 & t75;
	    int t105 = saf & t75 ^ t74;
	    int t106 = t105 | sd;
	    int t107 = t64 ^ t69 & t75;
	    int t108 = t59 ^ (t74 | t63);
	    int t109 = state.zzax & t9;
	    int t110 = sah ^ t109;
	    int t111 = t110 ^ state.zzat;
	    int t112 = sce ^ t10;
	    int t113 = t2 ^ sak;
	    int t114 = ~(t79 & t75 ^ t93) & sd ^ t105;
	    // The chained assignment keeps the new zzl in t115, which is used only for the later zzce
	    // store.
	    int t115 = state.zzl = t71 ^ sU & ~(t113 ^ t20 ^ t16) ^ state.zzl;
	    int t116 = t2 | sai;
	    int t117 = state.zzaO ^ t116;
	    int t118 = (sbe ^ t109) & sM ^ t117 ^ (sg | t112 ^ t110 & sM);
	    int sw = state.zzw;
	    int t119 = so & ~(t117 ^ t13 ^ (sg | (sw ^ t116) & t26));
	    int t120 = t112 ^ sM & (t2 | sbe) ^ t73 ^ t34 ^ state.zzD;
	    state.zzD = t120;
	    int t121 = t0 ^ t120;
	    int saR = state.zzaR;
	    int t122 = state.zzav ^ (saR | t120);
	    int sbj = state.zzbj;
	    int t123 = ~t120;
	    int t124 = state.zzbg ^ sbj & t123;
	    // Both stores use t122 and t124. zzI takes t122 where t38 is clear, and zzbT takes the
	    // bits set in t38 but clear in t122. Each result is then XORed with that field's own
	    // previous value.
	    int t125 = state.zzI = t122 & t40 ^ t124 ^ sI;
	    int t126 = state.zzbT = t38 & ~t122 ^ t124 ^ state.zzbT;
	    int sbP = state.zzbP;
	    int t127 = state.zzaH ^ sbP & t123;
	    int t128 = t0 & t123;
	    int sL = state.zzL;
	    int t129 = ~sL;
	    int t130 = t128 & t129;
	    int t131 = t0 & t120;
	    int t132 = ~t131;
	    // t133 simplifies to t120 & ~t0, the same as t139. With t120 = 0b0110 and t0 = 0b0011,
	    // t131 = 0b0010 and t133 = 0b0100.
	    int t133 = t120 & t132;
	    int t134 = sL | t133;
	    // t135 simplifies to t0 & ~t120, the same bits as t128.
	    int t135 = (t120 | t0) & t123;
	    int sbd = state.zzbd;
	    int t136 = state.zzbq ^ (sbd | t120);
	    // XORs with the local sak loaded at the start, not the value being stored, so the new zzak
	    // is the old zzak XOR the new term.
	    state.zzak = t127 & t40 ^ t136 ^ sak;
	    int t137 = state.zzaa = t38 & ~t127 ^ t136 ^ state.zzaa;
	    int t138 = ~t0;
	    int t139 = t120 & t138;
	    int t140 = t113 ^ t17 ^ t37 ^ sU & (t22 ^ (t2 ^ state.zzbs ^ state.zzaq) & t26)
	        ^ state.zzaj;
	    state.zzaj = t140;
	    int sF = state.zzF;
	    int sp = state.zzp;
	    int t141 = ~t140;
	    int t142 = sp & t141;
	    int t143 = sp & t140;
	    int sbD = state.zzbD;
	    int sx = state.zzx;
	    int t144 = ~sx & t140;
	    int t145 = ~t144;
	    // t146 equals t140 & sx, the same as t147. For t140 = 0b1100 and sx = 0b1010, t144 =
	    // 0b0100 and t146 = 0b1000.
	    int t146 = t140 & t145;
	    int t147 = t140 & sx;
	    int t148 = t147 ^ sp;
	    int sbK = state.zzbK;
	    int sh = state.zzh;
	    int t149 = t144 ^ t142;
	    int t150 = t147 ^ t143;
	    int sN = state.zzN;
	    int t151 = ~sF;
	    int t152 = sx ^ t140;
	    int sbG = state.zzbG;
	    int t153 = t140 & t132;
	    int t154 = t141 & sx;
	    int t155 = ~(t154 ^ t142) & sF;
	    int t156 = ~sN;
	    // zzY, zzbs, zzac and zzG are each written in one chained statement. zzbs was already read
	    // in t140 and zzac was copied into sac, so those earlier uses kept the previous values.
	    int t157 = state.zzY = t148 ^ (sF | t140) ^ sh & (t152 ^ t142 ^ t150 & sF)
	        ^ (t146 ^ t155 ^ (t149 ^ ~t154 & sF) & sh) & t156 ^ state.zzY;
	    int t158 = t154 | t140;
	    int sC = state.zzC;
	    int t159 = state.zzbs = ((t158 ^ t143 ^ ~t143 & sF) & sh ^ ~t146 & sF | sN)
	        ^ (t152 ^ t148 & sF ^ sbG) ^ sC;
	    int t160 = state.zzac = t145 & sp ^ t144 ^ t155 ^ ~(sbK ^ t142 & sF) & sh
	        ^ (t158 ^ sp & t144 ^ ~t152 & sp & sF ^ (t140 ^ sbD ^ (t147 ^ t142) & sF) & sh) & t156 ^ sac;
	    int t161 = state.zzG = t149 ^ (t152 ^ t143) & t151 ^ ~(t154 ^ sp & t154) & sh
	        ^ ((t150 ^ t150 & t151) & sh | sN) ^ state.zzG;
	    int t162 = t111 ^ (sg | (sai ^ t10) & sM) ^ t119 ^ state.zzad;
	    state.zzad = t162;
	    int t163 = ~t162;
	    int t164 = state.zzW & t163;
	    int t165 = ~state.zzaN & t162;
	    int t166 = t118 ^ so & (sM & ~t116 ^ t72) ^ state.zzZ;
	    state.zzZ = t166;
	    int sbM = state.zzbM;
	    int sf = state.zzf;
	    int sB = state.zzB;
	    int t167 = sB | (sf | t166);
	    // t172 below reduces to t166 & sf, and t184 to sf | t166. The stores to zzaH, zzat, zzah,
	    // zzbG and zzbJ that follow overwrite fields that were read earlier in this method.
	    int t168 = ~sf & t166;
	    int t169 = ~sB;
	    int t170 = t168 & t169;
	    int t171 = t168 ^ sB ^ t38;
	    int t172 = ~t168 & t166;
	    int t173 = t166 ^ (t38 | t172);
	    int t174 = scb ^ (t172 ^ sB) & t40;
	    int t175 = (sB | t168) ^ t41;
	    int t176 = sf ^ t166;
	    int t177 = t176 & t169;
	    int t178 = t166 & sf ^ t177 ^ t39;
	    int t179 = (t172 ^ t167) & t40 ^ t166;
	    state.zzaH = t168 ^ t177;
	    int t180 = ~t166 & sf;
	    int t181 = sB | t180;
	    int t182 = t176 ^ t181 ^ (t38 | t176 ^ t166 & t169);
	    int t183 = sf ^ t181;
	    state.zzat = t168 & t40 ^ t183;
	    int t184 = t180 | t166;
	    int t185 = t184 & t169;
	    int t186 = t185 ^ t42;
	    int t187 = state.zzah = t185 ^ (t38 | t167);
	    state.zzbG = t184 ^ t170 ^ (t38 | t176 ^ t185);
	    state.zzbJ = t166 ^ sbM ^ (t38 | t176 ^ t180 & t169);
	    int t188 = t180 ^ t170 ^ t38;
	    int sr = state.zzr;
	    int sb = state.zzb;
	    int sz = state.zzz;
	    int t189 = t166 ^ t185 ^ (t38 | t183);
	    int saC = state.zzaC;
	    int sal = state.zzal;
	    // sr, sb and sz were loaded before this call's own stores to zzr, zzb and zzz, so t190
	    // combines values from the previous call.
	    int t190 = (sH & ~(~sz & (sr & ~sb)) ^ saC | sal) ^ state.zzaZ ^ state.zzm;
	    int saX = state.zzaX;
	    int sK = state.zzK;
	    int t191 = ~sK;
	    int se = state.zze;
	    int t192 = t190 & se;
	    int su = state.zzu;
	    int sbi = state.zzbi;
	    int sas = state.zzas;
	    int sbQ = state.zzbQ;
	    int t193 = ~sbQ & t190;
	    int t194 = sbi ^ t193 | sK;
	    int saU = state.zzaU;
	    int t195 = ~se & t190 ^ sbQ ^ (state.zzba & t190 | sK) ^ (sas ^ t192 ^ t194 | sC);
	    int t196 = ~saX & t190 & t191 ^ (~state.zzbz & t190 ^ saX);
	    int t197 = (t193 & t191 ^ (su ^ t192)) & ~sC ^ (se ^ t190 ^ t194);
	    int t198 = t190 & sbQ ^ sbi;
	    // zzbQ is replaced rather than XOR-accumulated, while sbQ and t193 still hold the earlier
	    // value for the terms above.
	    state.zzbQ = t198;
	    int t199 = (sbi ^ ~sbi & t190 | sK) ^ (~su & t190 ^ saU) ^ (state.zzaz ^ t198 | sC);
	    int sag = state.zzag;
	    int t200 = sal ^ (~t199 & sag ^ t195);
	    // t200 and its complement t201 gate several later results, including zzm, zzE and zzA, so
	    // t200 must be computed before those expressions.
	    state.zzal = t200;
	    int t201 = ~t200;
	    int t202 = sF & t201;
	    int t203 = ~t202;
	    int t204 = sN & t203;
	    int t205 = (t202 ^ sN) & t163;
	    int t206 = t202 ^ sN & t202 & t163;
	    int t207 = sF & t203;
	    int t208 = sN & ~t207;
	    int t209 = t207 ^ t208;
	    int t210 = t200 ^ sF;
	    int t211 = sN & t210;
	    int t212 = t202 ^ t211;
	    int t213 = (t210 ^ sN) & t163;
	    int t214 = t210 ^ t204;
	    int t215 = t214 ^ (t162 | t208);
	    int sV = state.zzV;
	    int t216 = ~(sN & ~t210 ^ t202 ^ t164) & sV;
	    int t217 = sN & t201;
	    int t218 = t217 ^ (t162 | sF ^ sN & (t200 & sF));
	    int t219 = state.zzm = t190 ^ (t104 ^ ~t101 & t200);
	    int t220 = t108 ^ t76 & t201 ^ t2;
	    state.zzE = t220;
	    int t221 = t200 | sF;
	    int t222 = state.zzbo ^ t221;
	    int t223 = t108 ^ ~t107 & t200 ^ state.zzA;
	    state.zzA = t223;
	    int t224 = t157 & t223;
	    // t225 through t233 are reused by the zzbb group after t301. t229 reduces to t223 | t125,
	    // the same bits as t233: t223 = 0b1000 and t125 = 0b0001 give t228 = 0b0001 and t229 =
	    // 0b1001.
	    int t225 = state.zzaI = t125 ^ t223;
	    int t226 = t125 & t223;
	    int t227 = ~t223;
	    int t228 = t125 & t227;
	    int t229 = t223 | t228;
	    int t230 = ~t125;
	    int t231 = t223 & t230;
	    int t232 = t217 ^ t200;
	    int t233 = t223 | t125;
	    state.zzO = t103 ^ t200 & t81 ^ state.zzO;
	    int t234 = state.zzbt ^ t200;
	    int t235 = t200 & t151;
	    // zzi and zzbu share the t163, t235 and sV terms. zzbu ANDs one part with t53, which is
	    // ~saL, while zzi ORs the matching part with saL.
	    int t236 = state.zzi = ~(t235 ^ sN & t200) & sV ^ t215
	        ^ (saL | t206 ^ (t212 ^ (t235 ^ state.zzbv) & t163) & sV) ^ state.zzi;
	    state.zzbu = t216 ^ (t235 ^ t211 ^ t205)
	        ^ ((t235 ^ sN & t235) & t163 ^ t221 ^ ~(t162 & ~t222 ^ t209) & sV) & t53 ^ sag;
	    int t237 = sF | t235;
	    int t238 = (t234 ^ t213) & sV ^ (t234 ^ t165) ^ (saL | t218 ^ ~((t237 ^ sN) & t163 ^ t232) & sV) ^ sai;
	    state.zzai = t238;
	    // t239, t241 and the stores to zzbm, zzap, zzaU and zzb all depend on t238, the new zzai,
	    // so they must come after it.
	    int t239 = t220 | t238;
	    state.zzbm = t238 ^ t239;
	    int t240 = ~t220;
	    int t241 = state.zzap = t238 & t240;
	    state.zzaU = ~t159 & t238;
	    state.zzb = t239;
	    int t242 = sN & t237 ^ t221;
	    int t243 = (sV & (t242 ^ (t162 | t222)) ^ ((t162 | t242) ^ t209)) & t53
	        ^ (t235 ^ t204 ^ t232 & t163 ^ (t214 ^ t162 & ~t221) & sV) ^ sk;
	    state.zzk = t243;
	    int t244 = ~sag;
	    int t245 = t195 ^ t199 & t244 ^ state.zzab;
	    state.zzab = t245;
	    int t246 = (t120 ^ t245) & t129;
	    int t247 = t245 & t131;
	    int t248 = t245 & t123;
	    int t249 = t245 & t138;
	    int t250 = t128 ^ t245 ^ sL;
	    int t251 = t120 ^ t248;
	    int t252 = t121 ^ t251 & t129 ^ t140 & (t245 ^ (sL | t251))
	        ^ (t133 ^ t249 ^ (t121 ^ t245 & t139) & t129 ^ t140 & (t249 ^ t130) | sh) ^ sc;
	    state.zzc = t252;
	    int t253 = ~t126 & t252;
	    state.zzbj = t253;
	    state.zzba = t253;
	    int t254 = t243 | t228 & t252;
	    int t255 = t253 ^ t252;
	    int t256 = ~t252;
	    int t257 = t225 & t256;
	    int t258 = ~t231;
	    int t259 = ~t243;
	    int t260 = t252 & t258 & t259;
	    int t261 = t121 ^ t247;
	    int t262 = t245 & t0;
	    int t263 = t121 ^ t245 & t121 ^ (sL | t262) ^ t140 & (t131 ^ t248 ^ t130);
	    int t264 = t140 & ~(t120 ^ t245 & t128 ^ t134);
	    int t265 = t139 ^ t245;
	    int t266 = t261 ^ sL & ~(t135 ^ t245 & t132) ^ t153 ^ (sh | t247 & t129 ^ t140 & (t262 ^ t248 & sL)) ^ se;
	    state.zze = t266;
	    state.zzaN = t219 & t266;
	    // From t266 and t223, a block of fields is filled by plain overwrites rather than by XOR
	    // with their old values. t270 reduces to t266 & t223, the same as t267.
	    int t267 = t266 & t223;
	    state.zzbh = t267 ^ t224;
	    int t268 = t266 & t227;
	    int t269 = ~t268;
	    int t270 = t266 & t269;
	    int t271 = t157 & ~t270;
	    int t272 = t157 & t269;
	    int t273 = t157 & t268;
	    state.zzr = t273;
	    state.zzbt = t223 ^ t273;
	    state.zzaR = t157 & t267 ^ t268;
	    state.zzbN = t223 ^ t272;
	    int t274 = ~t266;
	    int t275 = t157 & t274;
	    state.zzs = t266 ^ t275;
	    int t276 = t223 ^ t266;
	    state.zzbK = t276;
	    state.zzas = t272 ^ t276;
	    state.zzbq = t267 ^ t157 & ~t276;
	    state.zzaJ = t157 & t276 ^ t270;
	    int t277 = t223 | t266;
	    state.zzcc = t277 ^ t273;
	    state.zzam = t271 ^ t277;
	    state.zzbL = t276 ^ t275;
	    state.zzaB = t277 ^ t275;
	    int t278 = t223 & t274;
	    state.zzz = t278;
	    state.zzbR = t157 & t278;
	    state.zzbM = t278 ^ t273;
	    // The assignment happens inside the expression: zzbH gets t278 | t266, and that same value
	    // is ANDed with t157 to form t279.
	    int t279 = t157 & (state.zzbH = t278 | t266);
	    state.zzby = t276 ^ t279;
	    state.zzbB = t279 ^ t223;
	    int t280 = ~t133 & t245;
	    int t281 = ~sh;
	    int t282 = t263 ^ (t261 ^ (sL | t121 ^ t280) ^ t264) & t281 ^ state.zzq;
	    state.zzq = t282;
	    int t283 = ~t161 & t282;
	    state.zzar = t161 ^ t283;
	    int t284 = t161 ^ t282;
	    state.zzaZ = t282 & t161;
	    int t285 = t131 ^ t280 ^ t246;
	    int t286 = (t140 & t285 ^ (t265 ^ (t0 ^ t245) & t129)) & t281 ^ (t140 & ~t285 ^ t250) ^ sw;
	    state.zzw = t286;
	    int t287 = t238 | t286;
	    state.zzW = t287 ^ t241;
	    int t288 = ~t238;
	    state.zzaQ = t220 | t287 & t288;
	    int t289 = t286 & t238;
	    state.zzbo = t289;
	    int t290 = t220 | t289;
	    state.zzbP = t287 ^ t290;
	    // One statement sets zzaA to ~t289 & t238 and sets zzbC to that value XOR t220.
	    state.zzbC = (state.zzaA = ~t289 & t238) ^ t220;
	    state.zzaq = t286 ^ t241;
	    int t291 = t286 ^ t238;
	    state.zzaE = t291;
	    state.zzaD = t289 ^ (t220 | t291);
	    state.zzaY = t287 ^ t291 & t240;
	    int t292 = t286 & t288;
	    state.zzbg = t292 ^ t290;
	    int t293 = t292 & t240;
	    state.zzae = t238 ^ t293;
	    state.zzbp = t293;
	    state.zzaz = t293 ^ t291;
	    int t294 = t196 ^ (sC | t198 ^ state.zzaK);
	    int t295 = t197 ^ sag & ~t294 ^ state.zzX;
	    state.zzX = t295;
	    int t296 = ~t295;
	    int t297 = t88 ^ t82 & t296 ^ (sbE | t97 ^ (t295 | t83)) ^ so;
	    state.zzo = t297;
	    state.zzaw = t297 | t220;
	    state.zzbO = t239 & ~t297;
	    int t298 = t99 ^ (t295 | t96) ^ (sbE | t87 ^ (t295 | t94)) ^ sa;
	    state.zza = t298;
	    int t299 = ~t298;
	    // t299 is the complement of the new zza, so t300 holds t160 only where zza is clear. zzbZ,
	    // zzch, zzao and zzaV all receive that same t300.
	    state.zzbI = t236 & ~(t161 & t299);
	    int t300 = t160 & t299;
	    state.zzbZ = t300;
	    state.zzch = t300;
	    // zzbc = t160 & t298 is assigned first, then complemented and ANDed with t220 to give
	    // zzaW.
	    state.zzaW = t220 & ~(state.zzbc = t160 & t298);
	    state.zzao = t300;
	    state.zzav = t283 & t298;
	    state.zzbY = t284 & t299;
	    state.zzbx = t300 & t220;
	    state.zzaV = t300;
	    // Like most updates here, zzK XORs in its previous value sK last.
	    state.zzK = t100 ^ (t295 | t90) ^ (sbE | t84 ^ t78 & t296) ^ sK;
	    int t301 = (t102 ^ (t295 | t114)) & t47 ^ (t85 ^ t106 & t296) ^ sbb;
	    state.zzbb = t301;
	    int t302 = t301 & t231;
	    int t303 = t301 & t125;
	    int t304 = t226 ^ t303;
	    int t305 = t301 & t229;
	    int t306 = ~t233 & t301;
	    int t307 = t225 ^ t306;
	    state.zzau = t307;
	    int t308 = t302 & t256 ^ (t307 ^ t257) & t259;
	    int t309 = t301 & t230;
	    int t310 = t301 & t228 ^ (t252 | t231 ^ t301) | t243;
	    int t311 = t243 & (t252 | t301);
	    int t312 = t225 ^ t309 ^ (t252 | t305) ^ ((t231 ^ t303) & t256 ^ t304) & t259;
	    int t313 = t304 & t256;
	    int t314 = t125 ^ ~t225 & t301;
	    int t315 = t252 | t314;
	    int t316 = state.zzaC = t314 ^ (t252 | t309);
	    int t317 = (t252 | t223 ^ t302) ^ t307 ^ t260;
	    int t318 = t301 & t227 ^ t225;
	    state.zzbw = t318;
	    int t319 = t318 ^ (t252 | t125 ^ t303);
	    int t320 = state.zzaO = (t125 ^ t301 & t258) & t256;
	    int t321 = t197 ^ t294 & t244 ^ state.zzJ;
	    state.zzJ = t321;
	    int t322 = ~t321;
	    int t323 = state.zzan = t188 ^ t179 & t322;
	    state.zzax = t171 ^ (t321 | t180);
	    int st = state.zzt;
	    int t324 = t231 ^ t306;
	    int t325 = st & t322;
	    state.zzaT = t325;
	    int t326 = ~t325 & st;
	    state.zzbD = sd | t326;
	    int t327 = sB | t326;
	    int t328 = saf & t327;
	    int t329 = state.zzbz = saf & (t325 ^ t325 & t169);
	    // The new zzg mixes the zzf/zzB group through t1 and then XORs the old sg. t331 reuses it
	    // for four further stores.
	    int t330 = t189 ^ t182 & t322 ^ (t174 ^ (t321 | t178)) & t1 ^ sg;
	    state.zzg = t330;
	    int t331 = t330 | t159;
	    // The chained assignment gives zzcf and zzcb the same value. Both were read into t39 and
	    // t42 earlier, before this store.
	    state.zzcf = state.zzcb = (t159 ^ t331) & t238;
	    state.zzbW = t137 & ~(~t330 & t238);
	    state.zzbX = t331 & t288;
	    state.zzaK = t238 | t331;
	    int t332 = saf & (t321 ^ sB);
	    int t333 = t321 & t169;
	    state.zzce = (t329 ^ (sd | saf & ~(st ^ t333) ^ st)) & ~t115;
	    int t334 = t1 & ~(t187 ^ (t321 | t186)) ^ t323 ^ state.zzbF;
	    state.zzbF = t334;
	    int t335 = ~t334;
	    // t335 is the complement of the new zzbF, so zzN, zzT, zzaX and zzbv keep only terms where
	    // zzbF is clear.
	    state.zzN = (t320 ^ t310) & t335 ^ (t311 ^ t319) ^ sN;
	    state.zzT = t317 & t335 ^ (t231 ^ t305 ^ t315 ^ t254) ^ t0;
	    state.zzaX = t252 & t335;
	    state.zzbE = t312 ^ (t334 | t308) ^ sbE;
	    state.zzH = t316 ^ (t243 | t319) ^ (t324 ^ (t318 ^ t313 | t243) | t334) ^ t1;
	    state.zzbv = t255 & t335;
	    state.zzay = (t173 ^ (t321 | t175)) & t1;
	    // zzbd is assigned t321 ^ st inside the expression, and XOR with the still-old zzcd gives
	    // t336. zzcd is overwritten only afterwards; moving that store earlier would change zzbU
	    // and zzcd.
	    int t336 = (state.zzbd = t321 ^ st) ^ state.zzcd;
	    state.zzbU = t336 ^ saf;
	    state.zzcd = saf | t336;
	    int t337 = ~st & t321;
	    state.zzbi = t337;
	    state.zzcg = t337 ^ sB ^ saf;
	    // The compound ^= stores into zzaP and yields the updated value for t338.
	    int t338 = state.zzaP ^= t337;
	    int t339 = state.zzci = t337 & t169;
	    int t340 = t337 ^ t327;
	    state.zzbe = (t338 ^ t328) & t95 ^ (t325 ^ t339 ^ saf & ~t340);
	    state.zzag = saf & t340;
	    state.zzbk = (t325 ^ t333 ^ t332) & t95;
	    state.zzn = saf & ~t333;
	    // zzbV is assigned inside the expression, and that same value ORed with saf becomes zzbA.
	    state.zzbA = (state.zzbV = t325 ^ (sB | t321)) | saf;
	}
}
