/*
 * Wraps one untyped state object and serves three callbacks on it, each casting that state to the
 * type it needs. The result callback reads a nullable String, takes four members of a zzcts state,
 * builds a value from them and hands it to a sink with a flag of 2 or 1. The error callback does
 * nothing. The two-array callback ignores its arrays and rewrites dozens of fields of a zzanr
 * state through a fixed network of xor, and, or and inv. In that network later steps read fields
 * that earlier steps have just written, so statement order is part of the result.
 */
package kotlinx.coroutines

import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.ads.zzams
import com.google.android.gms.internal.ads.zzanr
import com.google.android.gms.internal.ads.zzcts
import com.google.android.gms.internal.ads.zzfuy

/**
 * state is a public field that is never reassigned. Each callback casts it on every call, so a box
 * holding one state type throws ClassCastException if the callback written for the other type is
 * invoked.
 */
class IncompleteStateBox constructor(@JvmField val state: Any?) : zzams, zzfuy {
	/**
	 * Upcasts the zzanr reference to Any? so the primary constructor stores that same reference as
	 * state.
	 */
	constructor(source: zzanr) : this(source as Any?)

	override fun zzb(result: Any?) {
		// A null result passes this cast. Any non-String result throws ClassCastException before
		// anything is sent.
		val value = result as String?
		val state = this.state as zzcts
		val sink = state.zzh
		val builder = state.zzg
		val info = state.zze
		val config = state.zzf
		// Kotlin evaluates arguments left to right, so the builder call runs before the flag is
		// chosen. The flag re-reads this.state and passes 2 when zzv returns true for its zza,
		// otherwise 1.
		sink.zzc(builder.zzb(info, config, false, "", value, config.zzc), if (zzt.zzo().zzv((this.state as zzcts).zza)) 2 else 1)
	}

	// Failures are ignored.
	override fun zza(error: Throwable?) {}

	// Advances the mixing state in place; the byte arrays are not read.
	override fun zza(first: ByteArray?, second: ByteArray?) {
		// The mixing path needs a zzanr state. Fields are copied into locals first wherever a
		// later step overwrites them but an earlier value is still needed.
		val state = this.state as zzanr
		val sbq = state.zzbq
		val sce = state.zzce
		val sz = state.zzz
		// Only xor, and, or and inv appear below, with no shifts or arithmetic. Each bit of every
		// result therefore depends only on the same bit of the inputs, and any example can be
		// traced one bit at a time.
		val t0 = sbq xor sce xor sz xor state.zzbS
		state.zzbS = t0
		// zzbr is read here but replaced at 275, so this read must stay ahead of that write.
		val t1 = (state.zzbr and sz) xor state.zzbU
		val sb = state.zzb
		val sad = state.zzad
		val t2 = sb xor sad
		val sN = state.zzN
		val t3 = t2 xor sN
		val t4 = sN or t2
		val sav = state.zzav
		val sal = state.zzal
		val t5 = sal.inv()
		val t6 = state.zzbZ xor (t4 and t5) xor state.zzbP
		val t7 = sN.inv()
		val sbI = state.zzbI
		val sV = state.zzV
		val sr = state.zzr
		val t8 = ((state.zzbR xor ((sb xor sr) and sz)).inv() and sal) xor t1
		// zzA is updated as new value xor old value. Most fields written below follow the same
		// accumulate-by-xor form.
		val t9 = state.zzaV xor t8 xor state.zzA
		state.zzA = t9
		val sQ = state.zzQ
		val t10 = sQ.inv()
		val t11 = t9 and t10
		val t12 = sQ or t9
		val t13 = sad and sb
		val sbL = state.zzbL
		val t14 = state.zzbF xor t13
		val t15 = (state.zzas xor t14) or sV
		val t16 = t13 and t7
		val saH = state.zzaH
		val sF = state.zzF
		val t17 = ((t3 xor (sal or (t2 xor t16)) xor saH) or sF) xor state.zzau xor state.zzag
		state.zzag = t17
		val t18 = t17.inv()
		val t19 = sQ and t18
		val t20 = t9 and t18
		val t21 = state.zzaN xor (sN or t13)
		// t16 xor t13 equals t13 and sN. For example, with sad=1, sb=1 and sN=0: t13=1, t16=1,
		// t22=0.
		val t22 = t16 xor t13
		// sbL and zzaL are read here, while their fields are replaced later at 547 and 554.
		val t23 = (((sV.inv() and (sbL xor (t13 and sal))) xor (state.zzaL xor (t22 and t5))) or sF) xor
			(t2 xor t4 xor sav xor (sV or (sbI xor ((sad xor (sb and t7)) or sal)))) xor state.zzai
		state.zzai = t23
		val sg = state.zzg
		val t24 = sg and t23
		val t25 = t23.inv()
		val so = state.zzo
		// Example bit: sg=1, t23=0, so=1 gives t25=1, then sg and t25 and so = 1, so t26=1.
		val t26 = t23 xor (sg and t25 and so)
		val sbh = state.zzbh
		val sM = state.zzM
		val t27 = sM.inv() and t23 and sg
		val t28 = t23 xor t27
		val t29 = t28 xor state.zzcf
		val t30 = so.inv()
		val t31 = t23 xor (t28 and t30)
		val t32 = sM and t25
		val t33 = sg and t32
		val t34 = sM or t23
		val t35 = sbh xor t23 xor (t33.inv() and so)
		val t36 = t34.inv() and sg
		val t37 = sM and t23
		val t38 = (t32 xor t33) and t30
		val t39 = (t37.inv() and t23).inv() and sg
		val t40 = ((t34 and t25).inv() and sg) xor t34
		val scd = state.zzcd
		val t41 = scd xor (so or t39)
		val t42 = t37 xor t39
		val t43 = t42 xor (so or (t37 xor sg))
		val t44 = scd xor ((state.zzaO xor t37) and so)
		val t45 = sM xor t23
		val t46 = (t45.inv() and sg) xor t37 xor ((t34 xor t24).inv() and so)
		val t47 = (t39 and so) xor (t45 xor sg)
		val scb = state.zzcb
		val t48 = sF.inv()
		val t49 = t6 xor ((((t22 xor scb) or sV) xor state.zzbf) and t48) xor state.zzk
		state.zzk = t49
		val t50 = state.zzbY xor ((sad and t13.inv()) or sN)
		val t51 = ((t21 xor (t50 and t5) xor t15) and t48) xor (t3 xor (sal and t50.inv()) xor state.zzam) xor state.zzi
		state.zzi = t51
		val sG = state.zzG
		val t52 = sG.inv()
		val t53 = t51 and t52
		val t54 = t51 and sG
		val sy = state.zzy
		val t55 = sy.inv()
		val t56 = t54 and t55
		val t57 = sG xor t53
		val sj = state.zzj
		val t58 = sb.inv() and sj
		// zzbw and zzbV enter t59 now and are rewritten at 376 and 505.
		val t59 = t1 xor ((state.zzbw xor t58) and t5) xor state.zzbV xor state.zzE
		state.zzE = t59
		// t60 through t62 fold t59 into three groups built from t23, giving the values t129
		// selects between at 222 to 226.
		val t60 = t26 xor (t59 or t27)
		val t61 = t43 xor (t59 or t38)
		val t62 = t42 xor (t59 or t40)
		val t63 = state.zzbN xor t59
		val sa = state.zza
		val t64 = sa or t59
		val t65 = t59.inv()
		// (sa or t59) and not t59 equals sa and not t59, so t66 matches t74 bit for bit. For
		// example, sa=1, t59=0 gives 1, and sa=0, t59=1 gives 0.
		val t66 = t64 and t65
		val sac = state.zzac
		val t67 = (t66.inv() and sac) xor sa
		val t68 = t64.inv() and sac
		val t69 = t64 xor t68
		val t70 = sa and t59
		val t71 = sac and t70
		val t72 = sa xor t71
		val t73 = t59 xor t71
		val t74 = sa and t65
		val t75 = sac and t74
		val t76 = t74 xor sac
		val t77 = t59 xor t75
		val t78 = t70 xor t75
		val t79 = t36 xor (t37 and t65)
		val t80 = sac and t59
		val t81 = t70 xor t80
		val t82 = t74 xor t68
		val t83 = sa.inv()
		val t84 = t59 and t83
		val t85 = t35 xor (t46 or t59)
		val t86 = sa xor t80
		val t87 = t44 xor (t29 and t65)
		val t88 = t47 xor (t41 and t65)
		val t89 = t84 xor t75
		val t90 = sa xor t59
		val t91 = t90.inv() and sac
		val t92 = sa xor t91
		val t93 = state.zzaF xor (t31 and t65)
		val sap = state.zzap
		val t94 = (sac and t84) xor t90
		val sbs = state.zzbs
		val t95 = t90 xor t75
		val saR = state.zzaR
		val sH = state.zzH
		val t96 = ((t58 xor sap xor sbs xor saR).inv() and sH) xor state.zzn xor state.zzO
		state.zzO = t96
		val t97 = t96.inv()
		// The new zzbf is read at once by the next statement, so these two lines cannot swap.
		state.zzbf = ((sb xor (sr or sb)) and sz) xor state.zzca
		state.zzaM = t0 xor ((state.zzbf xor state.zzaM).inv() and sH)
		val t98 = state.zzaM xor state.zzm
		state.zzm = t98
		val sba = state.zzba
		val t99 = t96 or sy
		val sc = state.zzc
		val t100 = sy and t97
		val t101 = (((sc.inv() and sba) xor state.zzbJ xor state.zzaC) or state.zzae) xor state.zzbu xor state.zzL
		state.zzL = t101
		val saq = state.zzaq
		val ss = state.zzs
		val saj = state.zzaj
		val t102 = state.zzax and t101
		val san = state.zzan
		val sbA = state.zzbA
		val sbK = state.zzbK
		// Several terms below take the form field xor (mask and t101), each with its own mask
		// field.
		val t103 = state.zzaQ xor (sbK and t101)
		val saA = state.zzaA
		val t104 = state.zzby xor (saA.inv() and t101)
		val saw = state.zzaw
		val t105 = (state.zzay xor (saw and t101)) or saj
		val t106 = state.zzbo.inv() and t101
		val t107 = state.zzaB xor t106 xor ((san xor t102) or sbA)
		// zzs is replaced here. ss was captured at 177, so t111 at 196 still sees the old value.
		state.zzs = t107
		val t108 = (t102 xor state.zzbO) or sbA
		val sbv = state.zzbv
		val t109 = saj.inv()
		val t110 = (state.zzat xor (sbv and t101)) and t109
		val saG = state.zzaG
		val t111 = (((saq and t101) xor ss) or saj) xor (state.zzar xor (saG.inv() and t101)) xor state.zzq
		state.zzq = t111
		val t112 = sG and t111
		val t113 = t51 and t111
		val t114 = (t111.inv() and sG) xor t51
		val t115 = t111 and t52
		val t116 = t115 xor t54
		// t83 is not sa and acts as the mask that brings sa into these combinations.
		val t117 = t57 xor (t113 and t55) xor ((t53 xor (t116 and t55)) and t83)
		val t118 = t111 or sG
		val t119 = t118 and t52
		val t120 = (t119 xor t53) or sy
		val t121 = t114 xor t120 xor ((t53 xor (t116.inv() and sy)) or sa)
		val t122 = t111 xor sG
		val t123 = t57 xor (((t51 and t118.inv()) xor t118).inv() and sy) xor (t115 and t83)
		val t124 = (t51 and (t112.inv() and sG).inv()) xor t112 xor (sy or (t112 xor (t51 and t115))) xor
			((t119 xor (t51 and t122) xor (t115 or sy)) and t83)
		val t125 = (t113 or sy) xor t122 xor ((t114 xor t56) and t83)
		val t126 = t118 xor t51 xor ((t112 xor t54) or sy) xor ((t122 xor t56) or sa)
		val t127 = t53 xor ((t122 xor (t51 and t112)) and sy) xor ((t54 xor t120) and t83)
		val t128 = (state.zzbl and t101) xor state.zzbB xor t108
		val sbD = state.zzbD
		val sbd = state.zzbd
		// t129 lands in zzw and then acts as a selector in the four updates that follow, each
		// choosing between two groups according to its bits.
		val t129 = t104 xor (t109 and (state.zzbk xor (sbd.inv() and t101))) xor state.zzw
		state.zzw = t129
		val t130 = t88 xor (t79.inv() and t129) xor state.zzD
		state.zzD = t130
		val t131 = t93 xor (t60 and t129) xor sH
		// After this write zzH holds t131. The older value survives only in sH, captured at 162.
		state.zzH = t131
		val t132 = t85 xor (t62.inv() and t129) xor state.zzZ
		state.zzZ = t132
		val t133 = t61 xor (t129 and t87.inv()) xor sad
		state.zzad = t133
		val sbn = state.zzbn
		val t134 = state.zzbM xor (sbn.inv() and t101) xor ((sbD xor t106) or sbA)
		val sah = state.zzah
		val t135 = t128 xor (sah and t134) xor state.zzak
		state.zzak = t135
		val t136 = t135.inv()
		// t136 is not t135. Many later terms mask a group with t135 or its complement.
		val t137 = t67 and t136
		val t138 = t73 xor t137
		val t139 = t70 xor (t89.inv() and t135)
		val sU = state.zzU
		val t140 = sM and (t92 xor (t78 and t136)).inv()
		val t141 = state.zzl xor (t76 xor (t135 or t86) xor (sM and (t78 xor t137)) xor
			((t59 xor (t69 and t136) xor (sM and (t72 xor (t64 and t136)).inv())) or sU))
		state.zzl = t141
		val t142 = t121 xor (t127 and t136) xor sF
		state.zzF = t142
		val t143 = t142 or t133
		val t144 = t133.inv()
		val t145 = t143 and t144
		val t146 = t133 and t142
		val t147 = t146.inv() and t133
		val t148 = t142 xor t133
		val t149 = t144 and t142
		val t150 = t142.inv()
		val t151 = t133 and t150
		val t152 = t66 xor (t95 and t136)
		// zzaG is overwritten here. Its earlier value was captured as saG at 195 for t111.
		state.zzaG = t125 xor (t135 or t117) xor sbA
		state.zzj = t67 xor (t77 and t136) xor (sM and (t82 xor (t135 or t94)).inv()) xor
			((t139 xor (sM and (t78 xor (t135 and t83)))) or sU) xor sj
		val t153 = t121 xor (t124.inv() and t135) xor state.zzB
		state.zzB = t153
		val t154 = (t123 and t136) xor t126 xor state.zzP
		state.zzP = t154
		// For example, t131=1 and t154=1 give t155=1, t156=0 and t157=1. The same t155 is stored
		// into five fields.
		val t155 = t131 and t154
		state.zzbO = t155
		state.zzbR = t155
		val t156 = t154.inv() and t131
		state.zzbN = t156
		state.zzbY = t155
		val t157 = t154 xor t156
		state.zzbp = t155
		state.zzao = t155
		val t158 = (((sM and (t63 xor (sa and t136)).inv()) xor (t91 xor (t135 or t67))) and sU.inv()) xor
			(t138 xor (sM and (t75 xor (t71 and t136)).inv())) xor saj
		state.zzaj = t158
		val t159 = t158 xor t142
		val t160 = t89 xor (t135 or t81) xor t140 xor ((t152 xor (sM and (t94 xor (t135 or t70)).inv())) or sU) xor sah
		state.zzbr = t160
		val t161 = t128 xor (t134 or sah) xor state.zzaa
		state.zzaa = t161
		val sC = state.zzC
		val sK = state.zzK
		val t162 = sC.inv() and t161
		val t163 = t162.inv() and t161
		val sS = state.zzS
		val t164 = sS or t163
		val t165 = sK and t162
		val t166 = t162 xor t165
		val sbW = state.zzbW
		val t167 = sS.inv()
		val sbt = state.zzbt
		val t168 = (state.zzbz xor t162 xor (sg and (((sbW xor t162) and t167) xor sbt))) and t25
		val t169 = t161.inv()
		val t170 = sK and t169
		// zzaY is read here ahead of its replacement at 305.
		val t171 = t23 or ((sg and (((state.zzaY xor t161) and t167) xor t161)) xor (((sC or t161).inv() and sK) xor t161))
		val sbi = state.zzbi
		val t172 = sg and (t166 xor (t161 and t167))
		val t173 = t169 and sC
		val t174 = t173.inv() and sK
		val t175 = sC and t161
		val t176 = sC xor t161
		val t177 = t176.inv() and sK
		val t178 = t176 xor sK
		val t179 = t171 xor (t178 xor sS xor (sg and ((sC xor (sK and t173)) and sS).inv())) xor state.zzd
		state.zzd = t179
		val t180 = t179.inv()
		state.zzbc = t157 and t180
		state.zzaY = t179 and t131
		val t181 = t176 xor t170 xor (t174 and t167) xor (sg and (t166 xor (((sK and t175) xor t161) and t167)).inv()) xor
			(t23 or (sbi xor t172)) xor state.zzf
		state.zzf = t181
		val t182 = t181 or t132
		val t183 = t181 xor t132
		val t184 = t132.inv()
		val t185 = t182 and t184
		val t186 = t184 and t181
		val t187 = t132 and t181
		// zzbi was captured as sbi at 293 before this write.
		state.zzbi = t187
		val t188 = t187.inv() and t132
		val t189 = (t167 and t173) xor (t162 xor (sK and t176))
		val t190 = (t23 or (t189 xor (sg and t189))) xor
			(t163 xor t177 xor t164 xor (sg and (sbt xor ((t175 xor sK) and sS)))) xor state.zzx
		state.zzx = t190
		val t191 = t190.inv()
		// zzaB fed t107 at 189 and is replaced here.
		state.zzaB = t159 and t191
		state.zzr = (sg and (t165 xor (sS or (t174 xor t161)))) xor (t178 xor ((t177 xor t176) or sS)) xor t168 xor sr
		val t192 = (t101 and state.zzbx.inv()) xor state.zzaE xor t110 xor state.zze
		state.zze = t192
		val t193 = t98 and ((state.zzbT or t192) xor state.zzbX).inv()
		val t194 = t9 and t192
		val t195 = t194.inv() and t192
		val t196 = (sQ or t195) xor t194
		val t197 = t17 or t196
		val t198 = t17 or t195
		val t199 = t195 xor t12
		val t200 = sQ or t194
		// zzaV was read at 50 and is replaced here from t192, t200 and t17.
		state.zzaV = t192 xor t200 xor (t17 or (t194 xor t11))
		val saX = state.zzaX
		val scc = state.zzcc
		val t201 = t192 and t10
		val t202 = t192.inv()
		val sbH = state.zzbH
		val t203 = sbH xor (saX and t202) xor t193
		val sbm = state.zzbm
		val saZ = state.zzaZ
		val t204 = t195 xor sQ xor (t17 or t201)
		val sbQ = state.zzbQ
		val t205 = (saZ or t192) xor sbQ xor (t98 and ((saX and t192) xor scc).inv())
		val sbE = state.zzbE
		val t206 = t9 xor t192
		val t207 = t206 and t10
		state.zzau = (t9 and t202) xor (sQ or t206) xor t20
		val t208 = t9 xor t207
		val t209 = (scc or t192) xor sbm xor (t98 and ((state.zzaU and t202) xor sbQ))
		val t210 = (t17 and t209.inv()) xor t203 xor sal
		state.zzal = t210
		val t211 = (t209 and t18) xor t203 xor state.zzab
		state.zzab = t211
		val t212 = t211 or t130
		state.zzaU = t212
		state.zzbT = t212
		state.zzcc = t130 xor t212
		state.zzbQ = t130 xor t211
		val t213 = sbH xor (sbE and t192) xor (t98 and ((state.zzaW and t202) xor state.zzcg))
		val t214 = (t17 or t213) xor t205 xor state.zzJ
		state.zzJ = t214
		// For example, t179=1 and t214=1 give zzbE=0, then zzcg=1 and zzbm=1. With t179=0 all
		// three are 0.
		state.zzbE = t214.inv() and t179
		state.zzcg = state.zzbE.inv() and t179
		state.zzbm = t214 and t179
		val t215 = t214 and t180
		state.zzbv = t215
		state.zzaO = t179 or t215
		state.zzax = t215 and t141
		state.zzbe = state.zzax
		state.zzaN = t214 xor t179
		val t216 = t179 or t214
		state.zzch = t216
		state.zzaJ = t141 and t216.inv()
		state.zzbw = state.zzaJ
		state.zzcf = t216 and t141
		// zzX accumulates, xoring this step's value into its previous one.
		state.zzX = (t213 and t17) xor t205 xor state.zzX
		val t217 = t206 xor t201 xor (t17 or (t194 xor t200))
		val t218 = t9.inv() and t192
		val t219 = t218 and t10
		val t220 = t194 xor t219
		state.zzbn = t218 xor t219 xor ((t206 xor t200) and t18)
		state.zzaE = t206 xor t219 xor t197
		val t221 = t192 or t9
		state.zzaW = ((t194 xor t201) and t18) xor t221
		val t222 = t201 xor (t17 and ((t221 and t10) xor t221))
		val t223 = (sQ or t221) xor t221
		state.zzbZ = (t17 or t223) xor t196
		val t224 = t223 xor t198
		val t225 = t221 and t202
		val t226 = t225 xor t19
		val t227 = (t223 and t17) xor t225
		val t228 = t223 xor (t17 or t225)
		val t229 = t199 xor (t17 or (t221 xor t207))
		val t230 = (t101 and state.zzaP.inv()) xor state.zzaK xor t105 xor sc
		state.zzc = t230
		val t231 = t230.inv()
		val t232 = t230 xor (t9 and t231)
		val t233 = t230 and t97
		val t234 = t230 and t55
		val t235 = t49.inv()
		val t236 = t230 and t235
		val t237 = sy and t230
		val t238 = t237 and t97
		val t239 = sG or (t237 xor (t234 and t97))
		state.zzbt = t237 xor (t96 or t230) xor sG
		val t240 = t237.inv() and t230
		state.zzbU = t240
		val t241 = t96 or t240
		val t242 = t241 and t52
		state.zzbh = t241 or sG
		state.zzaP = t240 xor t233
		val t243 = sy and t231
		val t244 = t243 and t97
		state.zzbB = t240 xor (sG and (t230 xor t244))
		val t245 = (t243 xor t100) and t52
		val t246 = sy or t230
		state.zzaA = t246 xor t244 xor (t230 and t52)
		val t247 = t96 or t246
		state.zzbl = t246 xor ((t237 xor t247) or sG)
		state.zzbs = (sG and (t234 xor t99).inv()) xor t247
		state.zzbd = (t237 and t52) xor t247
		state.zzar = t230 xor t96 xor (t233 and t52)
		val t248 = sy xor t230
		val t249 = t96 or t248
		state.zzas = t230 xor t249 xor (t249 or sG)
		state.zzbk = (t247 or sG) xor (t248 xor t100)
		state.zzn = t233 xor (sG and (t248 and t97))
		state.zzaR = t248 xor t99 xor t245
		state.zzbX = t248 xor t238 xor t239
		state.zzbg = t248 xor t96 xor t242
		state.zzbA = t103 xor ((sbD xor (state.zzbj and t101.inv())) and sbA.inv())
		val t250 = t107 xor (sah and state.zzbA) xor state.zzI
		state.zzI = t250
		val t251 = t250.inv()
		val sY = state.zzY
		state.zzbC = ((t228 and t251) xor t227).inv() and sY
		val t252 = t9 and t250
		val t253 = t250 or t230
		val t254 = (t253 and t231).inv() and t9
		state.zzbD = (t230 xor t254) and t235
		val t255 = (t253.inv() and t9) or t49
		val t256 = t230 and t250
		val t257 = t256 xor t254
		val t258 = t256 xor (t9 and t256)
		// zzV is replaced here. Earlier uses at 59, 70 and 104 went through sV, captured at 47.
		val t259 = (t229 or t250) xor t226 xor ((t204 xor (t224 and t251)).inv() and sY) xor sV
		state.zzV = t259
		val t260 = t250 and t231
		val t261 = t9 and t260
		val t262 = t256 xor t261
		val t263 = t256.inv() and t230
		val saI = state.zzaI
		val t264 = t259 and t143
		val sbb = state.zzbb
		val t265 = sbb.inv()
		// Every bit set in zzbb clears the same bit of the new zzaH.
		state.zzaH = (t258 xor (t253 or t49) xor (saI and (t262 xor (t252 and t235)))) and t265
		val t266 = (t232 xor ((t253 xor t261) or t49)).inv() and saI
		val t267 = saI and t262
		val t268 = (sY and (t222 xor (t208 and t251)).inv()) xor (t217 xor (t250 or t220)) xor state.zzv
		state.zzv = t268
		// zzaS and zzaX receive the same value, and zzbq then mixes t268 with t181.
		state.zzaS = t130 and (t181 xor t268).inv()
		state.zzaX = state.zzaS
		state.zzbq = (t268 and t181.inv()) xor t181
		val t269 = t9 and t251
		val t270 = t251 and t230
		val t271 = t9 and t270
		val t272 = t270 xor t9
		val t273 = (((t250 xor t271) or t49) xor t271) and saI
		val t274 = t250 xor t230
		state.zzav = (t258 xor (((t274.inv() and t9) xor t260) and t49)).inv() and saI
		val t275 = (t274 xor (t272 and t235) xor ((t252 xor (t49 and t272)) and saI)) or sbb
		val t276 = (t265 and (t272 xor t236 xor ((t257 xor (t235 and (t269 xor t230))) and saI))) xor
			(t274 xor t49 xor ((t256 xor t269 xor (t257 and t235)).inv() and saI)) xor sN
		state.zzN = t276
		val t277 = t276 or t142
		val t278 = t259.inv()
		val t279 = t276.inv()
		val t280 = t142 and t279
		val t281 = (t143 xor t277) and t259
		val t282 = t146 xor t277
		val t283 = t158 and t279
		val t284 = t158 xor t283
		// zzby takes t158 with the bits shared by t276 cleared. For example, t158=1 and t276=1
		// give 0.
		state.zzby = t284
		state.zzaQ = t284 and t191
		val t285 = t276 or t158
		state.zzay = (t158 xor t285) and t142
		state.zzaq = state.zzay
		val t286 = t276 or t147
		state.zzbW = t282 xor (t259 or t286) xor (t210 and (t280 xor t264).inv())
		val t287 = t143 xor t286
		val t288 = t149 and t279
		val t289 = t133 xor t288
		state.zzbP = (t210 and (t145 xor (t143 and t279) xor t281).inv()) xor (t289 xor (t277 and t278))
		// zzat fed t110 at 194 and is replaced here.
		state.zzat = t190 or (t142 and t285.inv())
		val t290 = t276 or t145
		state.zzam = ((t146 xor t290).inv() and t259) xor (t276 or t143) xor (t210 and (((t151 xor t280) and t278) xor t287))
		val t291 = t145 xor t290
		state.zzbx = (t291 and t278) xor t287 xor (t210 and (t286 xor t281).inv())
		val t292 = t146 xor t288
		state.zzan = t289 xor ((t276 or t133).inv() and t259) xor (t210 and (((t143 xor t276) and t259) xor t291))
		state.zzbG = t285
		state.zzaC = t142 xor (t276 or t148) xor (t292.inv() and t259) xor (t210 and (t288 xor (t259 and t279)).inv())
		val t293 = t158 xor t276
		state.zzbV = t293
		state.zzce = t190 or ((t284 and t150) xor t293)
		state.zzaT = (t282.inv() and t259) xor t287 xor (t210 and (t291 xor ((t145 xor t276) and t259)).inv())
		state.zzbH = (t210 and (((t151 xor t276).inv() and t259) xor t292)) xor ((t142 xor (t151 and t279)).inv() and t259)
		state.zzbM = t190 or ((t142 or t283) xor t293)
		val t294 = t274 xor t254 xor t255 xor t266
		// zzR accumulates by xor. Its new value t295 drives the block of writes below.
		val t295 = t272 xor (t49 and t274) xor t273 xor t275 xor state.zzR
		state.zzR = t295
		val t296 = t295.inv()
		val t297 = t182 and t296
		state.zzaD = t297
		val t298 = t185 xor t297
		state.zzbI = t298
		val t299 = t186 and t296
		val t300 = t295 or t181
		val t301 = t160 and (t132 xor t300)
		val t302 = t181 and t296
		val t303 = t132 xor t302
		val t304 = t295 or t187
		state.zzbu = t304
		val t305 = (t214 and (t297 xor (t160 and (t183 xor t295))).inv()) xor (((t181 xor t297) or t160) xor t303)
		state.zzbJ = t305
		val t306 = (t160 and (t295 or t183)) xor t298 xor (t214 and (t188 xor t299).inv())
		state.zzaK = t306
		val t307 = t182 xor t299
		state.zzbz = t307
		val t308 = t187 xor (t295 or t185) xor (t160 and t298)
		state.zzap = t308
		val t309 = t188 xor t295
		val t310 = t303 xor (t160 and t309)
		state.zzbK = t310
		state.zzae = t309 xor t160
		state.zzaw = state.zzae xor (t214 and (t185 xor t302 xor (t160 and (t182 xor t302))).inv())
		state.zzbF = state.zzaw xor
			(t153 and ((t214 and (t304 xor ((t187 xor t300) or t160))) xor (t186 xor t295 xor (t160 and (t187 and t296)))).inv()) xor saI
		val t311a = t153 and (t188 xor (t214 and ((t160 and t309.inv()) xor t307))).inv()
		state.zzci = t181 xor t302
		state.zzba = (t214 and (state.zzci xor (t160 and (t183 xor t302).inv())).inv()) xor t308
		state.zzU = t311a xor state.zzba xor sU
		state.zzcd = t187 xor (t295 or t132)
		// zzg accumulates through sg, captured at 73, because state.zzg is still read nowhere
		// after this point.
		state.zzg = (((t214 and (state.zzcd xor t301).inv()) xor t310) and t153) xor t305 xor sg
		state.zzaz = t300
		state.zzbL = t300 xor (t160 and t304.inv())
		state.zzbo = t306 xor (t153 and (state.zzbL xor (t214 and (t183 and t296))))
		// zzu xors in the zzbo just written at 548, so those two lines keep their order.
		state.zzu = state.zzbo xor state.zzu
		// zzT is produced last, and the final four fields derive only from it, t211 and t130.
		val t311 = t294 xor (sbb or (t263 xor (t9 and t274) xor t267)) xor state.zzT
		state.zzT = t311
		state.zzaZ = t311 or t130
		state.zzbj = t130 xor (t211 or state.zzaZ)
		state.zzaL = (t211 or t311) xor t311
		state.zzcb = t311 and t211.inv()
	}
}
