/*
 * Bundles three unrelated callback roles in one final class; the constructor used decides which
 * role an instance serves and what mViewOverlay holds. Built with a zzexp, it swaps the zzcvo
 * stored in that holder's zza field under a lock on the holder: it stops the previous value, wires
 * in the new one and registers a zzcvp with the holder's zzg, while zza() clears the field under
 * the same lock. Built with no arguments, it forwards a Throwable together with a fixed label to
 * zzt.zzo().zzs. Built with a zzanr, it runs one in-place round of bitwise mixing over that
 * object's int fields, building new field values from earlier ones and from words already updated
 * in the same call.
 */
package androidx.transition;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzams;
import com.google.android.gms.internal.ads.zzanr;
import com.google.android.gms.internal.ads.zzcvo;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzemw;
import com.google.android.gms.internal.ads.zzexp;
import com.google.android.gms.internal.ads.zzfuy;

/**
 * Each overriding method casts mViewOverlay to the type its own role expects, so each call expects
 * an instance made by the matching constructor.
 */
public final class ViewOverlayApi18 implements zzams, zzfuy, zzemw {
    // Selects which of the merged implementations this instance serves.
    public final int classId;
    /**
     * Holds a zzanr word store (classId 1), a fixed label String (classId 2) or a zzexp holder
     * (classId 3); the holder methods also use it as their lock object.
     */
    public final Object mViewOverlay;

    /**
     * Logging role: classId 2, with a constant label that zza(Throwable) passes along with each
     * reported Throwable.
     */
    public ViewOverlayApi18() {
        this.classId = 2;
        this.mViewOverlay = "ActiveViewListener.callActiveViewJs";
    }

    /**
     * Mixing role; the zzanr is kept by reference and zza(byte[], byte[]) rewrites its fields in
     * place, so any other code holding the same zzanr sees each round's result.
     */
    public ViewOverlayApi18(final zzanr state) {
        this.classId = 1;
        this.mViewOverlay = state;
    }

    /**
     * Holder role; zzb and zza() read and replace the zzcvo stored in this zzexp's zza field.
     */
    public ViewOverlayApi18(final zzexp owner) {
        this.classId = 3;
        this.mViewOverlay = owner;
    }
    
    @Override
    public final void zza() {
        // Locks on the holder itself, the same monitor zzb uses, so clearing and replacing run one
        // at a time and a clear lands either before or after a whole replacement.
        synchronized (this.mViewOverlay) {
            final zzexp holder = (zzexp)this.mViewOverlay;
            // Only drops the reference; unlike zzb, it does not call zzV on the removed value.
            holder.zza = null;
        }
    }
    
    @Override
    public final void zzb(final Object o) {
        // Instances from the no-argument constructor ignore the callback; every other classId
        // takes the default branch, which treats o as a zzcvo and mViewOverlay as a zzexp.
        switch (this.classId) {
            case 2:
                return;
            default: {
                final zzcvo value = (zzcvo)o;
                synchronized (this.mViewOverlay) {
                    final zzcvo previous = ((zzexp)this.mViewOverlay).zza;
                    // zzV is called on the old value while it is still reachable, before the field
                    // is overwritten; on the first call the field is null and this step is
                    // skipped.
                    if (previous != null) {
                        previous.zzV();
                    }
                    // The new value is stored before zzc receives the holder, so by the time zzc
                    // runs, holder.zza already refers to value.
                    final zzexp holder = (zzexp)this.mViewOverlay;
                    holder.zza = value;
                    value.zzc(holder);
                    final zzexp holder2 = (zzexp)this.mViewOverlay;
                    // Builds a zzcvp from the new value, the holder and the holder's zzg, and
                    // registers it with that same zzg through zzl, still inside the lock.
                    holder2.zzg.zzl(new zzcvp(value, holder2, holder2.zzg));
                    // zzW is the last call on the new value, made only after it is stored, linked
                    // to the holder and registered.
                    value.zzW();
                }
            }
        }
    }
    
    @Override
    public final void zza(final Throwable t) {
        // The cast holds only for the String set by the no-argument constructor; the throwable and
        // that label go together to zzs on the object zzt.zzo() returns.
        zzt.zzo().zzs(t, (String)this.mViewOverlay);
    }
    
    // Runs one fixed bitwise mixing round over the state words in place; the arguments are not read.
    @Override
    public final void zza(final byte[] bytes, final byte[] otherBytes) {
        // Fields are first copied into locals; the assignments further down write new values back
        // into this same object.
        final zzanr state = (zzanr)this.mViewOverlay;
        int zzbV = state.zzbV;
        int zzag = state.zzag;
        int zzbk = state.zzbk;
        int zzl = state.zzl;
        // Java gives & higher precedence than ^, and ^ higher than |, so this is (zzbV ^ zzag ^
        // zzbk) | zzl; with 1, 2, 4 and 8 it yields 7 | 8 = 15.
        int t0 = zzbV ^ zzag ^ zzbk | zzl;
        int zzJ = state.zzJ;
        int t1 = (state.zzbJ | zzJ) ^ state.zzat ^ state.zzay ^ state.zzU;
        int zza = state.zza;
        int t2 = zza & t1;
        int zzac = state.zzac;
        int t3 = t1 ^ zza;
        int t4 = t3 ^ zzac;
        int zzE = state.zzE;
        int t5 = ~zzE;
        int t6 = (t1 | zza) ^ state.zzao ^ state.zzbx;
        int t7 = state.zzaV ^ t1;
        int t8 = ~t1 & zza;
        int t9 = state.zzbZ ^ t8;
        // Parses as t4 ^ (t9 & zzE): with t4 = 5, t9 = 6 and zzE = 3 that gives 5 ^ 2 = 7, whereas
        // (5 ^ 6) & 3 would give 3.
        int t10 = t4 ^ t9 & zzE;
        int t11 = ~t8;
        int t12 = t3 & t5 ^ t4;
        int t13 = zza & t11;
        int t14 = state.zzbc ^ t13;
        int t15 = state.zzaW ^ t14;
        int t16 = t11 & zzac;
        int t17 = (t8 ^ t16) & zzE ^ t4;
        int t18 = ~t13 & zzac ^ t2 ^ ~(t16 ^ t1) & zzE;
        int t19 = ~zza;
        int t20 = zzac & t8 ^ ~t7 & zzE;
        int t21 = t1 & t19;
        int t22 = zzac & t21;
        int t23 = t1 ^ t22;
        int t24 = ~(t3 & zzac) & zzE ^ t23;
        int t25 = t2 ^ zzac ^ zzE & (t3 ^ zzac & (t21 | zza));
        int t26 = ~t23 & zzE ^ t4;
        int t27 = state.zzch ^ t21;
        int t28 = t5 & t27 ^ t7;
        int t29 = (t27 | zzE) ^ t9;
        int t30 = (t8 ^ t22 | zzE) ^ t23;
        int t31 = (~t21 & zzac ^ t21) & zzE ^ t1;
        int t32 = t9 ^ (zza ^ t22 | zzE);
        int t33 = zzac & t1 ^ t13 ^ t22 & zzE;
        int zzt = state.zzt;
        int t34 = zzt & zzJ;
        int zzci = state.zzci;
        int zzaf = state.zzaf;
        int t35 = state.zzaP ^ (zzci ^ t34) & zzaf ^ state.zzbD;
        int zzB = state.zzB;
        int t36 = ~zzB & t34;
        int zzbd = state.zzbd;
        int zzbi = state.zzbi;
        int zzd = state.zzd;
        // The old zzM is XORed into its new value. Many later updates end in the same way with
        // their field's old word, so each round folds into the previous state rather than
        // replacing it.
        int t37 = state.zzbU ^ (~(zzbd ^ t36) & zzaf ^ zzbi | zzd) ^ state.zzce ^ state.zzM;
        // Later terms use the local t37 and its complement t38, not the field, to drive most of
        // the following masks.
        state.zzM = t37;
        int zzak = state.zzak;
        int zzb = state.zzb;
        int zzbo = state.zzbo;
        int zzo = state.zzo;
        int zzai = state.zzai;
        int zzbP = state.zzbP;
        int t38 = ~t37;
        int zzaz = state.zzaz;
        int zzg = state.zzg;
        int t39 = ~zzg;
        int t40 = (zzaz ^ zzbP & t38 ^ (zzo | zzb ^ t37 & zzai)) & t39;
        int zzaY = state.zzaY;
        int zzW = state.zzW;
        int t41 = t18 & t37 ^ t29;
        int t42 = zzaz ^ state.zzaQ & t38 ^ state.zzaw;
        int t43 = (state.zzbm & t38 ^ zzE) & ~zzo;
        int t44 = state.zzap & t38 | zzo;
        // A chained assignment: the mixed value is written to zzaj and also kept in t45 for later
        // terms, which is why a field and a local can hold the same word.
        int t45 = state.zzaj = ~(t33 ^ ~t6 & t37) & zzak ^ (t24 ^ ~t20 & t37) ^ state.zzaj;
        int zzaD = state.zzaD;
        int zzbO = state.zzbO;
        int t46 = (zzaY | t37) ^ zzW | zzo;
        int t47 = state.zzj = t26 ^ ~t31 & t37 ^ (t30 ^ ~t15 & t37) & zzak ^ state.zzj;
        int t48 = zzaD ^ t37 ^ zzbO ^ (zzbo ^ state.zzbp & t38 ^ (zzbo ^ (zzb | t37) | zzo)) & t39
                ^ state.zzaS;
        state.zzaS = t48;
        int zzbE = state.zzbE;
        // Uses t48, the zzaS value stored just above, so zzan reflects this round rather than the
        // previous one.
        state.zzan = zzbE | t48;
        int zzaq = state.zzaq;
        int t49 = t41 ^ (t25 ^ ~t28 & t37) & zzak ^ state.zzbr;
        state.zzbr = t49;
        state.zzbz = ~(t17 ^ t37 & t10) & zzak ^ (t12 ^ ~t32 & t37) ^ zzl;
        int t50 = t42 ^ (state.zzbC & t38 ^ zzE ^ t43 | zzg) ^ state.zzD;
        state.zzD = t50;
        int t51 = t45 | t50;
        int t52 = ~t45;
        // t51, t53 and t54 combine the new zzaj and zzD words and are reused below in the zzq, zzw
        // and zze updates.
        int t53 = t50 & t52;
        int t54 = t50 ^ t51;
        int t55 = zzbP ^ (state.zzaA | t37) ^ t46;
        int t56 = ((zzo | zzaq & t37) ^ (state.zzae | t37) | zzg) ^ t55 ^ state.zzad;
        state.zzad = t56;
        int zzN = state.zzN;
        int t57 = ~zzN;
        int t58 = t56 & t57;
        int t59 = zzW ^ (t37 | state.zzbg) ^ t44 ^ t40 ^ state.zzZ;
        state.zzZ = t59;
        int t60 = ~t59;
        int t61 = t49 & t60;
        int zzaT = state.zzaT;
        // Starts a stage from zzy's new word t62; the block up to zzt's update forms masks of t62
        // with the cached zzc, zzbT, zzbF and zzG words.
        int t62 = state.zzcg ^ (zzd | zzaT ^ t36 ^ zzaf & t36) ^ t0 ^ state.zzy;
        state.zzy = t62;
        int zzbF = state.zzbF;
        int t63 = zzbF | t62;
        int zzc = state.zzc;
        int t64 = zzc | t62;
        int zzbT = state.zzbT;
        int t65 = ~zzbT;
        int t66 = t64 & t65;
        int t67 = ~zzc;
        int t68 = t64 & t67;
        int t69 = zzbT | t64;
        int t70 = t62 ^ zzc;
        int t71 = zzbT | t70;
        int t72 = ~zzbF;
        int t73 = t70 & t72;
        int zzbj = state.zzbj;
        int zzG = state.zzG;
        int zzO = state.zzO;
        int t74 = t70 ^ zzbT;
        int zzq = state.zzq;
        int t75 = zzq & t62;
        int t76 = t62 ^ zzG;
        int t77 = (t62 ^ t71 ^ (t70 ^ zzbj) & t72 ^ (zzG | t70 ^ t71 ^ (zzbF | t64))) & ~zzO;
        // zzaI mixes the new t62 with the cached zzq; zzq itself is only rewritten much later, so
        // its previous value is used here.
        int t78 = state.zzaI = t76 ^ zzq;
        int t79 = ~(zzG | t62) & zzq;
        int zzbY = state.zzbY;
        int zzi = state.zzi;
        int t80 = t67 & t62;
        int t81 = t80 & t65;
        int t82 = ~(zzbY ^ t79) & zzi;
        int zzaX = state.zzaX;
        int t83 = ~zzG;
        int t84 = t62 & zzc;
        int t85 = ~t84 & zzc;
        int t86 = zzbT | t85;
        int t87 = (t86 ^ t63) & t83;
        int t88 = t74 ^ (zzbF | t86);
        int t89 = t85 ^ t69;
        int t90 = t65 & t84;
        // zzt's new value XORs in the local zzt read near the top, which t34 already used, so t34
        // and t35 still depend on the old word.
        int t91 = state.zzt = (t62 ^ t89 & t72 ^ (t89 ^ t73) & t83 | zzO)
                ^ (t84 ^ t66 ^ zzbF ^ (t62 ^ t90 ^ (t90 ^ t84) & t72) & t83) ^ zzt;
        int t92 = ~t62;
        int t93 = zzc & t92;
        int t94 = t93 ^ state.zzba;
        int t95 = ((t70 ^ t81 ^ zzaX) & t83 ^ (t62 ^ t81 ^ (zzbF | t68 ^ t81)) | zzO)
                ^ ((t80 ^ t66) & t72 ^ (t64 ^ (t84 | zzbT)) ^ (state.zzbv ^ t94 | zzG)) ^ state.zzaL;
        state.zzaL = t95;
        int t96 = t95 | t48;
        int t97 = ~t95;
        int t98 = t48 & t97;
        int t99 = t47 | t98 ^ zzbE & t96;
        int t100 = ~t47;
        // zzaT is overwritten only after its old value fed t62, so that old value affects this
        // round only through zzy.
        state.zzaT = t96 & t100;
        int t101 = t48 ^ t96;
        int t102 = t94 ^ (t68 ^ t86) & t72 ^ zzG ^ t77 ^ state.zzL;
        state.zzL = t102;
        int t103 = t102 ^ t50;
        int t104 = t103 ^ t53;
        int t105 = t102 ^ t103 & t52;
        int t106 = t103 ^ t45;
        int t107 = t102 & t50 ^ t51;
        int t108 = ~t102;
        int t109 = t50 & t108;
        int t110 = t50 & ~t109;
        int t111 = t109 & t52;
        int t112 = t50 ^ t111;
        int t113 = t109 ^ t45;
        int t114 = t102 ^ t111;
        int t115 = ~t50;
        int t116 = t102 & t115;
        int t117 = t116 ^ t53;
        int t118 = t45 | t116;
        int t119 = t116 ^ t118;
        int t120 = t116 & t52;
        int t121 = (t50 | t116) & t52;
        int t122 = t110 ^ t121;
        int t123 = t50 | t102;
        // zzao becomes t123 ^ t121; its old value was already consumed by t6 near the start.
        int t124 = state.zzao = t123 ^ t121;
        int t125 = t103 ^ (t45 | t123);
        int t126 = t93 & t72;
        int t127 = state.zzp = (t126 ^ t87 | zzO) ^ (t88 ^ (zzG | t126)) ^ state.zzp;
        int t128 = t62 & zzG;
        int t129 = t92 & zzG;
        int t130 = ~t129 & zzG;
        int t131 = zzq & t129;
        int zzaZ = state.zzaZ;
        int t132 = t83 & t62;
        int t133 = t129 ^ zzq & t132 | zza;
        int zzar = state.zzar;
        int t134 = ~zzak & (t129 ^ zzq & t128 ^ t133 ^ zzi & ~(t128 ^ t75 ^ (t129 | zza)));
        int t135 = t132 ^ t79;
        int t136 = t78 ^ (zza | t135) ^ zzi & ~(t62 ^ (zza | t130));
        // zzP is written without a local copy; nothing later in this call reads it.
        state.zzP = t62 ^ zzq & ~t130 ^ (zzaZ ^ t129 | zza) ^ zzi & ~(t130 & t19 ^ t135)
                ^ (state.zzav ^ zzi & t135 | zzak) ^ state.zzP;
        int t137 = zzG | t132;
        int t138 = ~(zzar ^ t133 ^ zzi & ~(t132 ^ t131 ^ t137 & t19)) & zzak ^ t136 ^ state.zzF;
        state.zzF = t138;
        int t139 = t138 ^ zzN;
        int t140 = t56 & t138 ^ t139;
        int t141 = t56 & ~t139 ^ t138;
        int t142 = ~t138;
        int t143 = t56 & t142;
        int t144 = t138 & t52;
        state.zzaZ = t144;
        // Since t144 = t138 & ~t45, this reduces to t138 & t45, the same word stored in zzbk on
        // the next line.
        state.zzci = ~t144 & t138;
        int t145 = state.zzbk = t45 & t138;
        int t146 = t138 & t57;
        state.zzar = t146;
        int t147 = t56 & t146;
        int t148 = t56 & (t146 | zzN);
        int t149 = t146 ^ t148;
        int t150 = zzN & t138;
        int t151 = t150 ^ t147;
        state.zzbU = t151;
        int t152 = t150 ^ t143;
        int t153 = state.zzaO = t139 ^ t143;
        // The inner assignment stores t45 & ~t138 in zzau; OR-ing that with t138 leaves zzC = t45
        // | t138.
        int t154 = state.zzC = (state.zzau = t45 & t142) | t138;
        int t155 = zzN & t142;
        int t156 = t56 & t155;
        int t157 = t139 ^ t156;
        int t158 = zzN & ~t155;
        int t159 = t158 ^ t58;
        int t160 = ~t158;
        int t161 = zzN ^ t56 & t160;
        int t162 = zzN ^ t156;
        int t163 = t158 ^ t56 & t150;
        state.zzbf = t45 ^ t138;
        int t164 = t138 | zzN;
        int t165 = t164 ^ t143;
        int t166 = t138 ^ t143;
        int t167 = t164 ^ t156;
        int t168 = state.zzbi = t164 ^ t147;
        int t169 = zzq & t137;
        int t170 = zzN ^ t143;
        int t171 = state.zzaA = t78 ^ zza & t169;
        int t172 = t139 ^ t56 & ~t164;
        // zzaG is rebuilt from zzbI's old value; zzbI receives its new value only further down,
        // once t230 exists.
        int t173 = state.zzaG = state.zzbI ^ t171 ^ t134 ^ state.zzaG;
        int t174 = state.zzbY = (t131 ^ (t76 ^ t169 | zza) ^ t82 | zzak) ^ t136 ^ zzB;
        // Opens the stage that produces zzal, zzab, zzX and zzax; later, zzu receives a value that
        // XORs in this t175.
        int t175 = ~(~zzJ & state.zzaH ^ state.zzbG) & state.zzR ^ state.zzax
                ^ state.zzu;
        int zze = state.zze;
        int t176 = t175 & zze;
        int t177 = ~t176;
        int zzK = state.zzK;
        int t178 = zzK & t176;
        int t179 = zzK & t177;
        int zzm = state.zzm;
        int t180 = t175 ^ zze;
        state.zzb = t180;
        int t181 = ~t180 & zzm;
        int zzbs = state.zzbs;
        int t182 = zzK & t180;
        int t183 = t175 ^ t182;
        int t184 = ~t183 & zzm;
        int t185 = ~zzbs;
        int t186 = (t175 ^ t184) & t185;
        int t187 = t180 ^ t178 ^ zzm & (t176 ^ t179) ^ (t179 ^ t184 | zzbs);
        int t188 = t175 | zze;
        int t189 = t183 ^ (zzm | zze ^ zzK & t188) ^ (t176 ^ t178 ^ t181 | zzbs);
        int zzbu = state.zzbu;
        int t190 = zzbu & t189;
        int t191 = t189 | zzbu;
        int t192 = (t181 ^ (t180 ^ ~t188 & zzK)) & t185 ^ (zze ^ t182 ^ zzm & ~(t177 & zze ^ t179));
        int t193 = ~zzbu & t192 ^ t187 ^ state.zzal;
        state.zzal = t193;
        // The new zzal word t193 and its complement t196 choose between pairs of the masks built
        // from zzF's new word t138. t198 to t205 then feed zzae, zzi, zzbu and zzk once zzV's new
        // word t240 exists.
        int t194 = state.zzaM = t148 ^ t193 & t160;
        int t195 = state.zzaP = t161 ^ (t149 | t193);
        int t196 = ~t193;
        int t197 = state.zzch = t151 ^ zzN & t196;
        int t198 = t159 ^ t193 & t168 ^ (t153 ^ ~t168 & t193) & t97;
        int t199 = t194 ^ (t95 | t151 ^ t193 & t151);
        int t200 = t195 ^ (t138 ^ ~t167 & t193) & t97;
        int t201 = (state.zzaz = t166 ^ ~t165 & t193) ^ (t161 ^ t193 & t152) & t97;
        int t202 = (t95 | t141 ^ ~t153 & t193) ^ (state.zzay = t146 ^ ~t140 & t193);
        int t203 = t172 ^ t193 & t166 ^ (t95 | t172 ^ t193 & t170);
        int t204 = t197 ^ (t168 ^ (t165 | t193)) & t97;
        int t205 = t157 ^ ~t163 & t193 ^ (t95 | t159 ^ t162 & t196);
        // Uses the same t192, zzbu and t187 inputs as zzal, but with the complement moved from
        // zzbu onto t192.
        int t206 = state.zzab = ~t192 & zzbu ^ t187 ^ state.zzab;
        int t207 = t188 ^ t179 ^ state.zzaN ^ t186;
        state.zzX = t191 ^ t207 ^ state.zzX;
        int t208 = t207 ^ t190 ^ zzJ;
        state.zzax = t208;
        int t209 = t91 & t208;
        state.zzbg = t208 ^ t209;
        int t210 = ~t208;
        int t211 = t91 & t210;
        int t212 = zzJ ^ (zzB | zzJ);
        int zzbA = state.zzbA;
        int t213 = ~zzd;
        // New zzQ; t214 and its complement t215 gate the next block, which rewrites zzaf, zzh, zzV
        // and zzv.
        int t214 = t35 ^ (state.zzcd ^ (t212 ^ zzbA) & t213) & ~zzl ^ state.zzQ;
        state.zzQ = t214;
        int t215 = ~t214;
        int t216 = ~(state.zzr & t215) & zzbu;
        int zzbt = state.zzbt;
        int zzaB = state.zzaB;
        int zzbH = state.zzbH;
        int zzbh = state.zzbh;
        int zzz = state.zzz;
        int zzam = state.zzam;
        int zzY = state.zzY;
        int zzby = state.zzby;
        int t217 = ~zzY & t214 ^ zzby;
        int zzaR = state.zzaR;
        int t218 = (zzbH & t214 ^ zzbh) & zzbu;
        int t219 = state.zzaR = ~zzaR & t214 ^ state.zzbM;
        int zzbL = state.zzbL;
        int zzbR = state.zzbR;
        int zzI = state.zzI;
        int t220 = ~zzI;
        int t221 = t216 ^ (zzaB ^ t214 & zzbt) ^ (~(zzam ^ ~zzz & t214) & zzbu ^ ((zzbt | t214) ^ zzY)) & t220 ^ zzaf;
        state.zzaf = t221;
        int t222 = state.zzbA = t91 & t221;
        int t223 = t221 & t210;
        state.zzbt = t223 ^ t91;
        state.zzr = t91 & t223;
        int t224 = ~t221 & t208;
        state.zzbR = t224;
        state.zzaN = t224 ^ t211;
        state.zzbM = t91 & t224 ^ t224;
        state.zzbP = t209 ^ t221;
        int t225 = t221 | t208;
        state.zzaB = t225;
        // The inner assignment stores ~t208 & (t221 | t208) in zzbD, which reduces to t221 &
        // ~t208, the same word as t223.
        state.zzcd = t91 & ~(state.zzbD = t210 & t225);
        state.zzJ = t91 & ~t225 ^ t225;
        int t226 = t221 & t208;
        state.zzaH = t226;
        int t227 = ~t226;
        int t228 = t91 & t226;
        state.zzce = t226 ^ t228;
        int t229 = t208 & t227;
        state.zzbG = t91 & t227 ^ t229;
        int t230 = t91 & ~t229;
        state.zzah = t224 ^ t230;
        state.zzaE = t225 ^ t230;
        state.zzbI = t174 & ~t230;
        state.zzaq = t225 ^ t228;
        state.zzca = t221 ^ t208;
        state.zzcj = t224 ^ t222;
        int zzbN = state.zzbN;
        // The inner assignment rewrites zzz, but its right side reads the local zzz cached
        // earlier, so the old value is used.
        int t231 = ~(zzbR ^ ~zzbL & t214) & zzbu ^ (state.zzz = (zzz | t214) ^ zzbN);
        int t232 = t219 ^ ~(state.zzas & t215) & zzbu;
        int t233 = t231 ^ ((state.zzaJ = zzby ^ (state.zzaJ | t214)) ^ t218) & t220 ^ state.zzh;
        state.zzh = t233;
        int t234 = ~t233;
        int t235 = ~t127;
        state.zzbH = (t145 ^ t45 & t234) & t235;
        state.zzbL = t154 & t234 | t127;
        state.zzaD = t154 ^ ~t154 & t233 | t127;
        int zzT = state.zzT;
        int t236 = t113 & t234;
        state.zzbJ = t127 | t233 & t142;
        int t237 = state.zzaw = t122 ^ (t233 | t110) ^ t206 & ~(t124 ^ t236);
        state.zzbO = t235 & (t144 & t234);
        // zzaQ and zzaW are set inside this expression; zzc then becomes that zzaW word XORed with
        // the cached old zzc.
        int t238 = state.zzc = (state.zzaW = t237
                ^ ~((state.zzaQ = t125 & t234) ^ t236 & t206) & zzT) ^ zzc;
        state.zzq = t103 ^ (t119 | t233) ^ t206 & (t54 ^ (t123 | t233))
                ^ (t118 ^ t114 & t234 ^ t206 & ~(t102 ^ (t107 | t233))) & zzT ^ zzq;
        state.zzw = t106 ^ t233 & t112 ^ t206 & ~(t102 ^ t233 & t105)
                ^ (t102 ^ ~t104 & t233 ^ t233 & t53 & t206) & zzT ^ state.zzw;
        int t239 = state.zze = ~(t117 ^ t206 & ~(t109 ^ (t233 | t113))) & zzT
                ^ ((t102 ^ t120 & t234) & t206 ^ (t106 ^ t233)) ^ zze;
        int zzs = state.zzs;
        int zzbK = state.zzbK;
        int zzbB = state.zzbB;
        int t240 = (zzbN ^ ~state.zzcc & t214 ^ (~zzbK & t214 ^ zzbB) & zzbu | zzI)
                ^ (t217 ^ (zzs & t214 ^ zzY) & zzbu) ^ state.zzV;
        state.zzV = t240;
        // zzae, zzi, zzbu and zzk each take one of the t198 to t205 mixes, choosing between its
        // two halves with the new zzV word t240.
        int t241 = state.zzae = t198 ^ t240 & t202 ^ zzai;
        state.zzi = t199 ^ ~t203 & t240 ^ zzi;
        state.zzbu = zzbu ^ (t200 ^ t240 & t201);
        int t242 = state.zzk = t205 ^ t240 & ~t204 ^ state.zzk;
        int t243 = (zzbh ^ t214 & state.zzbq | zzI) ^ t232 ^ state.zzv;
        state.zzv = t243;
        int t244 = ~t243;
        int t245 = t173 & t244;
        int t246 = t50 | t173 & t243 ^ t243;
        int t247 = t212 ^ state.zzn;
        // Starts the zzS stage; t248 combines with the cached zzbs, zzg, zzai, zzaa and zzK words
        // to yield zzaF, zzaU, zzB, zzf and later zzbl.
        int t248 = (zzl | t247 ^ t247 & t213) ^ state.zzbe ^ state.zzS;
        state.zzS = t248;
        int t249 = zzbs | t248;
        int t250 = zzbs ^ t248;
        int t251 = zzg | t250;
        int zzaa = state.zzaa;
        int t252 = t248 & t185;
        int t253 = t252 & t39;
        int t254 = zzbs & ~t248;
        int t255 = t254 ^ zzg;
        int t256 = zzg | t254;
        int t257 = ~(zzbs ^ t256 ^ state.zzcb) & zzaa;
        state.zzaF = t252 ^ t256;
        int t258 = t248 | t254;
        int t259 = t258 ^ t251;
        int t260 = ~(zzai & ~(t249 ^ t253) ^ t248 & t39) & zzaa ^ (t255 ^ zzai & ~(t248 ^ t258 & t39));
        // zzaU is OR-ed with the cached zzK, so every bit set in zzK is also set in the new zzaU.
        state.zzaU = zzK | (t252 ^ t253) & zzai ^ (t254 ^ t254 & t39 ^ state.zzaU) & zzaa;
        state.zzB = (zzg ^ (zzai | t256)) & zzaa;
        int t261 = t249 ^ t256;
        int t262 = (t257 ^ (state.zzcf ^ t261)) & ~zzK
                ^ (~(~zzai & (t250 ^ t251)) & zzaa ^ (t255 ^ (zzai | t259))) ^ state.zzf;
        state.zzf = t262;
        int t263 = t262 ^ t243;
        int t264 = t173 & ~t263;
        int t265 = ~t262;
        int t266 = t174 | t262 ^ t49;
        int t267 = t59 ^ t262;
        int t268 = ~t174;
        int t269 = t59 & t262;
        int t270 = t49 & t269;
        int t271 = t174 | t269 ^ t270;
        int t272 = ~t269;
        int t273 = t262 & t272;
        int t274 = state.zzbo = t267 ^ t49 & ~t273;
        int t275 = t273 ^ t49;
        int t276 = t269 ^ t49;
        int t277 = t270 & t268;
        int t278 = t49 & t265;
        int t279 = ~t275 & t174;
        int t280 = t262 & t243;
        int t281 = t173 & ~t280 ^ t280;
        int t282 = t50 | t280 ^ t264;
        int t283 = t280 ^ t173 & t263;
        // zzbw combines terms masked by the complement of the new zzD word (t115) and of the new
        // zzL word (t108).
        int t284 = state.zzbw = t263 ^ t173 & t262 ^ (t280 ^ t173 & t265) & t115 ^ (t50 & ~t283 ^ t281) & t108;
        int t285 = t262 & t60;
        int t286 = t267 ^ t49 ^ t285 & t174;
        int t287 = (t267 & t268 ^ t285) & t208;
        int t288 = (t49 & t272 ^ t285) & t174;
        int t289 = t49 & t262;
        int t290 = ~(t269 ^ t289 ^ (t267 ^ t278) & t174) & t208;
        int t291 = t262 | t243;
        int t292 = t173 & ~(t291 & t244);
        int t293 = (t281 ^ (t50 | t291)) & t108;
        int t294 = t173 & t291;
        int t295 = t294 ^ t50 & t283 | t102;
        int t296 = t291 ^ t173 & (t244 & t262) ^ (t50 | t264) ^ (t294 ^ t280 & t115) & t108;
        int t297 = t59 | t262;
        int t298 = ~t49 & t296;
        int t299 = t297 & t265;
        int t300 = ~t296 & t49;
        int t301 = ~t299;
        int t302 = t49 & t297;
        int t303 = t299 ^ t302 ^ ~(t301 & t49 ^ t269) & t174 ^ ~(t273 ^ t289 ^ ~(t299 ^ t61) & t174) & t208;
        int t304 = t262 ^ t302;
        state.zzbn = t304;
        int t305 = t297 ^ t285 & t49 ^ t174 & t301;
        int zzH = state.zzH;
        // zzu's new word XORs in t175 from the earlier stage; the following lines derive zzbK,
        // zzbZ, zzbp, zzs, zzbj and zzbx from it and the new zze word t239.
        int t306 = t275 ^ t174 ^ t208 & t301 ^ ~(t287 ^ (t288 ^ t304)) & zzH ^ t175;
        state.zzu = t306;
        state.zzbK = ~(t239 & t306) & t306;
        int t307 = state.zzbZ = t239 | t306;
        int t308 = ~t306;
        state.zzbp = t307 & t308;
        state.zzs = t239 ^ t306;
        state.zzbj = t306 & ~t239;
        state.zzbx = t308 & t239;
        int t309 = ~(t304 ^ t266 ^ t290) & zzH ^ t303 ^ zzg;
        state.zzbC = t309;
        state.zzaV = ~t241 & t309;
        state.zzbd = t309 & t241;
        int t310 = t59 ^ t302;
        int t311 = t243 & t265;
        int t312 = t293 ^ (t311 ^ t245 ^ t282);
        // zzbe is stored inside the mask, so zzbq equals t241 & ~(zzbe's new value).
        state.zzbq = t241 & ~(state.zzbe = t284 ^ (t312 | t49) ^ zzaa);
        state.zzak = (state.zzag = t284 ^ t312 & t49) ^ zzak;
        int t313 = t292 ^ t311 ^ t246 ^ t295;
        state.zzcf = t313;
        int t314 = t313 ^ t300 ^ zzI;
        state.zzI = t314;
        int t315 = t242 & ~t314;
        state.zzR = t315 & t238;
        state.zzas = t242 & t314;
        // zzcc and zzat both receive t315, the new zzk word with the bits of the new zzI word
        // cleared.
        state.zzcc = t315;
        state.zzat = t315;
        // Sets zzbT and zzbF through inner assignments, then stores their OR in zzn.
        state.zzn = (state.zzbT = t313 ^ t298 ^ zzbT) | (state.zzbF = (t271
                ^ ~(t276 ^ t174 & ~(t269 ^ t278)) & t208) & zzH ^ (t286 ^ ~(t310 ^ t277) & t208) ^ zzbF);
        state.zzU = ~(t208 & ~(t273 ^ t278 ^ t279) ^ t310) & zzH
                ^ (t305 ^ (t274 ^ t174 & (t262 ^ t59 & t265 & t49)) & t208) ^ t1;
        // Final stage: zzav is set inside this expression, and the new zzbl word t316 combines
        // with zzaS (t48) and zzaL (t95) to produce the remaining fields.
        int t316 = t260 ^ (t259 ^ zzai & (state.zzav = t250 ^ t256) ^ zzaa & t261 | zzK) ^ state.zzbl;
        state.zzbl = t316;
        int t317 = ~t48 & t316;
        state.zzbQ = t95 | t317;
        int t318 = t95 | (state.zzl = ~t317 & t316);
        int t319 = t317 ^ t318;
        state.zzba = t319;
        int t320 = t317 ^ t96;
        state.zzaX = t320;
        state.zzbS = t320 & zzbE;
        state.zzcb = t316 & t97 ^ t48;
        int t321 = t48 ^ t316;
        int t322 = t321 ^ t96;
        state.zzaC = t322;
        int t323 = ~zzbE;
        // zzaY receives t95 | t321 inside the expression; zzbm is that word XORed with the zzbE
        // bits found where t319 is zero.
        state.zzbm = (state.zzaY = t95 | t321) ^ ~t319 & zzbE;
        int t324 = state.zzbv = t316 | t48;
        int t325 = ~t316 & t48;
        state.zzbV = (t48 ^ t325 & zzbE) & t100;
        state.zzW = (state.zzbN = ~(t325 & t97) & zzbE ^ t322) ^ t99;
        state.zzbc = (t101 ^ ~(t325 ^ t96) & zzbE) & t100;
        int t326 = state.zzbh = t325 ^ t318;
        int t327 = t95 | t325;
        state.zzam = (t319 ^ (t324 ^ t327) & zzbE ^ (t98 ^ t322 & t323) & t100) & t196;
        int t328 = state.zzap = t326 ^ ~t327 & zzbE;
        // The last store: zzbB is set inside as t316 | t325, and zzcg is masked by the new zzal
        // word t193, so zzcg is zero wherever t193 is zero.
        state.zzcg = t193 & ((((state.zzbB = t316 | t325) ^ t98) & t323 ^ t320) & t100 ^ t328);
    }
}
