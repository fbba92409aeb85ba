/*
 * An activity that adds nothing to SigaActivity and reuses all of its behaviour.
 */
package com.velrolin.sgfunnyquotes

import com.meldetro.siga.SigaActivity

class MainActivity : SigaActivity()
