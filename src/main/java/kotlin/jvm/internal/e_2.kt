package kotlin.jvm.internal

typealias e_2 = ClassReference
