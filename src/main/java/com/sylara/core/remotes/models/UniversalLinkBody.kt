package com.sylara.core.remotes.models

/**
 * Body of POST /v1/deeplinking/universal/parse: the universal link to resolve.
 */
class UniversalLinkBody(val url: String)
